/*
 * Supplies the core settings' hideAllViews flag when first invoked, for a lazy property.
 */
package vn.wellaren.paymentsdk.ui.select

import vn.wellaren.paymentsdk.WellarenPaymentSDK

internal object CoreServiceProvider : () -> Boolean {
    override fun invoke() = WellarenPaymentSDK.coreComponent.getSettings().hideAllViews
}
