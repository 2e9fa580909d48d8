/*
 * Builds the request body for fetching payment tokens, with create folding the chosen payment
 * methods into a single Long.
 */
package vn.wellaren.paymentsdk.data.model

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

data class PaymentTokenRequest(
        @Expose @SerializedName("AuthToken") private val authToken: String? = null,
        @Expose @SerializedName("UserID") private val userId: String? = null,
        @Expose @SerializedName("PaymentMethods") private val paymentMethod: Long? = null
) : BasePaymentRequest() {

    companion object {

        fun create(
                authToken: String,
                userId: String,
                paymentMethods: List<PaymentMethod>): PaymentTokenRequest {

            // Adds the value of each method whose isTokenSupported() is true and skips the rest;
            // with values 1 and 4 supported and 2 not, the result is 5. An empty list gives 0, and
            // a repeated method is added twice.
            val paymentMethod = paymentMethods.fold(0L) { acc: Long, paymentMethod: PaymentMethod ->
                if (paymentMethod.isTokenSupported()) {
                    acc.plus(paymentMethod.value)
                } else acc
            }
            return PaymentTokenRequest(
                    authToken = authToken,
                    userId = userId,
                    paymentMethod = paymentMethod
            )
        }
    }
}
