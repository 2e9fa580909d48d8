/*
 * Builds the AppListAdapter for the scan-QR app grid from the item_scan_qr_app layout, the SDK
 * core component's image service and IgnoreAppClick as its click handler. QrPaymentFragment gets
 * it through a lazy delegate, so this runs on first use.
 */
package app.paymentqr;

import kotlin.jvm.internal.Lambda;

import kotlin.jvm.functions.Function0;
import app.wellaren.appselector.AppListAdapter;
import app.wellaren.appselector.IgnoreAppClick;
import vn.wellaren.paymentsdk.R;

import vn.wellaren.paymentsdk.WellarenPaymentSDK;

public final class AppListAdapterFactory extends Lambda implements Function0 {
    public static final AppListAdapterFactory INSTANCE = new AppListAdapterFactory();

    public AppListAdapterFactory() {
        super(0);
    }

    @Override
    public final Object invoke() {
        return new AppListAdapter(R.layout.item_scan_qr_app, WellarenPaymentSDK.Companion.getCoreComponent$payment_sdk_proRelease().getImageService(), IgnoreAppClick.INSTANCE);
    }

}
