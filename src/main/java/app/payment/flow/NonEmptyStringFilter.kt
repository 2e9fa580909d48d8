/*
 * Lets a string through only when it has at least one character, spaces included.
 */
package app.payment.flow

import io.reactivex.functions.Predicate

object NonEmptyStringFilter : Predicate<String> {
    override fun test(it: String): Boolean = it.isNotEmpty()
}
