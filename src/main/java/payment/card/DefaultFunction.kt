package payment.card

import io.reactivex.Observable
import io.reactivex.Single
import vn.wellaren.core.service.WellarenExceptionHandlerKt
import vn.wellaren.model.CommonException
import vn.wellaren.model.WellarenResponse

/**
 * Unwraps the envelope of most calls: the payload on success; on error the codes the exception
 * handler knows (9000 internal, 9001 maintenance, 9002 unauthorized, 9026 message), else a
 * CommonException with the server's code and message.
 */
class DefaultFunction : ResponseMapper() {
    override fun mapError(response: WellarenResponse<*>): Single<*> =
        (WellarenExceptionHandlerKt.result(Observable.just(response)) as Observable<*>)
            .flatMap { Observable.error<Any>(CommonException(response.code, response.message ?: "")) }
            .singleOrError()
}
