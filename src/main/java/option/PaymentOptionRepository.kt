package option

import vn.wellaren.paymentsdk.WellarenPaymentSDK
import vn.wellaren.paymentsdk.data.model.PaymentMethod

/**
 * What the SDK holds for the running payment, read on each call: here the auth token that goes
 * with a method's saved cards.
 */
class PaymentOptionRepository {

    /**
     * The auth token of the method's merchant token type (the saved one for LOCAL, the merchant's
     * for CLIENT), the same one the saved cards were loaded with; empty when there is none.
     */
    fun getAuthToken(method: PaymentMethod): String = WellarenPaymentSDK.getInstance().getAuthToken(method).orEmpty()
}
