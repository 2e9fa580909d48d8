package app.cardform

import payment2.ServiceLocator
import vn.wellaren.paymentsdk.WellarenPaymentSDK
import vn.wellaren.paymentsdk.base.BaseActivity

/**
 * Builds the installment form's presenter.
 */
interface CardPaymentComponent {
    fun createPresenter(): PaymentInteractor
}

/**
 * The presenter gets the SDK's payment calls and image service, the payment option, and the
 * host activity's progress dialog; the fragment must be attached to a BaseActivity by then, or the
 * cast throws.
 */
class CardPaymentComponentImpl(
    private val fragment: CardPaymentFragment,
    private val coreComponent: ServiceLocator
) : CardPaymentComponent {

    override fun createPresenter(): PaymentInteractor {
        return PaymentInteractor(
            CardBankResolver(coreComponent.getSessionStore(), coreComponent.getImageService()),
            WellarenPaymentSDK.getInstance().paymentOption,
            (fragment.activity as BaseActivity).progressService.value
        )
    }
}
