package wellaren.ui.method

import io.reactivex.Observable
import io.reactivex.Single
import io.reactivex.schedulers.Schedulers
import payment3.PaymentRepository
import vn.wellaren.core.service.ImageService
import vn.wellaren.model.Order
import vn.wellaren.paymentsdk.WellarenPaymentSDK
import vn.wellaren.paymentsdk.data.model.PaymentMethod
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
     * The methods in their order, each card-like one with its supported banks (GetSupportedBank,
     * checked for installment and promotions against the order's amount), so the sheet can offer
     * them; saved cards and the other methods as they are. On the io scheduler.
     */
    fun withBanks(methods: List<PaymentMethod>, order: Order?): Single<List<PaymentMethod>> =
        Observable.fromIterable(methods)
            .concatMapSingle { method ->
                if (!method.hasSupportedBanks || method is PaymentMethod.Token) Single.just(method)
                else WellarenPaymentSDK.getInstance().interactor.getBanks(paymentOption.itemCode,
                    paymentOption.transactionType.value, paymentOption.bankCode, method, order?.cashAmount)
                    .map { banks -> method.copy(banks = banks) }
            }
            .toList()
            .subscribeOn(Schedulers.io())

    /**
     * Removes the saved card for the option's user (removetoken), on the io scheduler.
     */
    fun removeToken(authToken: String, token: PaymentToken): Single<*> =
        sessionStore.removeToken(RemovePaymentTokenRequest(authToken, token.paymentTokenId, paymentOption.userId))
            .subscribeOn(Schedulers.io())
}
