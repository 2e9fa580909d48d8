package payment.card

import io.reactivex.Single
import io.reactivex.functions.Function
import vn.wellaren.model.WellarenResponse

/**
 * Unwraps the server's envelope: a response with the success code goes to mapSuccess, any other
 * to mapError. Subclasses turn the error codes of their endpoint into exceptions.
 */
abstract class ResponseMapper : Function<WellarenResponse<*>, Single<*>> {

    override fun apply(response: WellarenResponse<*>): Single<*> =
        if (response.code == SUCCESS_CODE) mapSuccess(response) else mapError(response)

    /**
     * Emits the payload. A reply without data (the removals, whose payload is Void) emits the
     * envelope itself, since a Single cannot emit null.
     */
    open fun mapSuccess(response: WellarenResponse<*>): Single<*> = Single.just<Any>(response.data ?: response)

    abstract fun mapError(response: WellarenResponse<*>): Single<*>

    companion object {
        /** Code of a successful reply; every other code is an error. */
        const val SUCCESS_CODE = 0
    }
}
