package payment2

import vn.wellaren.core.util.Ln

/**
 * Logs a caught throwable as a warning, for the places that go on after an error they can skip.
 */
fun Ln.logThrowable(throwable: Throwable) {
    w(throwable)
}
