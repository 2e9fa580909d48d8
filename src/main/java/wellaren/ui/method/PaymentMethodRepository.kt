package wellaren.ui.method

import io.reactivex.Single
import io.reactivex.schedulers.Schedulers
import payment3.PaymentRepository
import vn.wellaren.core.service.ImageService
import vn.wellaren.paymentsdk.data.model.PaymentOption
import vn.wellaren.paymentsdk.data.model.PaymentToken
import vn.wellaren.paymentsdk.data.model.RemovePaymentTokenRequest

/**
 * The select-method sheet's server calls, for the payment option of the running payment.
 * imageService is the SDK's image loader; the sheet's lists show names, not loaded logos.
 */
class PaymentMethodRepository(
    val imageService: ImageService,
    private val paymentOption: PaymentOption,
    private val sessionStore: PaymentRepository
) {

    /**
     * Removes the saved card for the option's user (removetoken), on the io scheduler.
     */
    fun removeToken(authToken: String, token: PaymentToken): Single<*> =
        sessionStore.removeToken(RemovePaymentTokenRequest(authToken, token.paymentTokenId, paymentOption.userId))
            .subscribeOn(Schedulers.io())
}
