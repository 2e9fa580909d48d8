package vn.wellaren.paymentsdk

import androidx.annotation.Keep
import vn.wellaren.paymentsdk.data.model.ResponseObject

/**
 * Receives the end of every payment flow, through WellarenPaymentSDK.finish. resultCode is 0 on
 * success, -1 on failure, 1 when the outcome is unknown and 2 when the customer cancelled;
 * response.code carries the server or order-status code (10001 for a parameter error).
 */
@Keep
fun interface OnWellarenPaymentCompleteListener {
    fun onPaymentComplete(resultCode: Int, response: ResponseObject?)
}
