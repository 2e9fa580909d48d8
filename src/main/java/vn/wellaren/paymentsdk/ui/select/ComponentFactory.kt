package vn.wellaren.paymentsdk.ui.select

import wellaren.ui.method.PaymentComponent
import vn.wellaren.paymentsdk.WellarenPaymentSDK

/**
 * Passed to `lazy`, so the component is built on first use, which requires
 * WellarenPaymentSDK.coreComponent to be ready then.
 */
internal object ComponentFactory : () -> PaymentComponent {
    override fun invoke(): PaymentComponent = PaymentComponent(WellarenPaymentSDK.coreComponent)
}
