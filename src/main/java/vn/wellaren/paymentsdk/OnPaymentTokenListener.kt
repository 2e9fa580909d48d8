package vn.wellaren.paymentsdk

import androidx.annotation.Keep
import vn.wellaren.paymentsdk.data.model.PaymentToken
import vn.wellaren.paymentsdk.data.model.ResponseObject

/**
 * Receives the saved payment tokens of a user. getPaymentTokens reports through onSuccess and
 * onError; loadSupportedTokens reports through onTokensLoaded, with code 0 and the token wrappers
 * in response.data, or -1 and a response code of 10001 for a parameter error (-1 otherwise).
 */
@Keep
interface OnPaymentTokenListener {
    fun onSuccess(tokens: List<PaymentToken>)

    fun onError(throwable: Throwable)

    fun onTokensLoaded(code: Int, response: ResponseObject) {
    }
}
