/*
 * Builds the card payment screen's objects on first use and passes every ServiceLocator lookup
 * straight through to coreComponent. Each Lazy creates its value once per component. Reading
 * viewModelLazy first builds the reducer, the card type and the detector, then the presenter. At
 * that point the fragment must be attached to a BaseActivity and must already hold its arguments,
 * because the card type is read from them only once.
 */
package app.payment.card

import checkout.CardInfoState
import checkout.CheckoutReducer
import app.payment.preferences.PaymentPreferences
import app.payment.ui.ZoomHolder
import usecase.QrCodeUseCase
import payment2.ServiceLocator
import payment3.PaymentRepository
import vn.wellaren.core.service.EncryptionService
import vn.wellaren.core.service.ImageService
import vn.wellaren.paymentsdk.WellarenPaymentSDK
import vn.wellaren.paymentsdk.base.BaseActivity
import vn.wellaren.paymentsdk.data.model.TokenManager

class CardComponent(
    fragment: CardFragment,
    val coreComponent: ServiceLocator
): ServiceLocator {
    /**
     * One CheckoutReducer per component. The presenter built below receives this same instance.
     */
    val stateLazy: Lazy<CheckoutReducer> = lazy(CardStateFactory)
    val detectorLazy: Lazy<CardDetector> = lazy { 
        CardDetector(coreComponent.getSessionStore(), coreComponent.getImageService()) 
    }
    val cardTypeLazy: Lazy<CardInfoState> = lazy(CardTypeFactory(fragment))

    /**
     * The first read casts fragment.activity to BaseActivity, so it throws if the fragment is
     * detached or hosted by another activity type.
     */
    val viewModelLazy: Lazy<CardPaymentPresenter> = lazy {
        CardPaymentPresenter(
            stateLazy.value,
            cardTypeLazy.value,
            detectorLazy.value,
            (fragment.activity as BaseActivity).progressService.value,
            WellarenPaymentSDK.getInstance().paymentOption
        )
    }

    override fun getApiClient(): PaymentPreferences = coreComponent.getApiClient()
    override fun getImageService(): ImageService = coreComponent.getImageService()
    override fun getSessionStore(): PaymentRepository = coreComponent.getSessionStore()
    override fun getCheckoutStore(): ZoomHolder = coreComponent.getCheckoutStore()
    override fun getTrackingService(): QrCodeUseCase = coreComponent.getTrackingService()
    override fun getTokenManager(): TokenManager = coreComponent.getTokenManager()
    override fun getEncryptionService(): EncryptionService = coreComponent.getEncryptionService()

    private object CardStateFactory : () -> CheckoutReducer {
        override fun invoke(): CheckoutReducer = CheckoutReducer()
    }

    private class CardTypeFactory(private val fragment: CardFragment) : () -> CardInfoState {
        override fun invoke(): CardInfoState {
            // The card type is passed in the fragment arguments under the fragment's class name
            val type = fragment.arguments?.getString(fragment.javaClass.simpleName)
            // Only "py_card_type_credit" gives Credit. A missing argument or any other value, such
            // as "py_card_type_domestic" or "abc", gives Domestic.
            return when (type) {
                "py_card_type_credit" -> CardInfoState.Credit()
                "py_card_type_domestic", null -> CardInfoState.Domestic()
                else -> CardInfoState.Domestic()
            }
        }
    }
}
