/*
 * Returns the payment SDK's core component, which QrPaymentFragment casts to ServiceLocator. It is
 * the fragment's lazy initializer, so the lookup happens on the first getCoreComponent call.
 */
package app.paymentqr;

import kotlin.jvm.internal.Lambda;

import kotlin.jvm.functions.Function0;

import vn.wellaren.paymentsdk.WellarenPaymentSDK;

public final class CoreComponentProvider extends Lambda implements Function0 {
    public static final CoreComponentProvider INSTANCE = new CoreComponentProvider();

    public CoreComponentProvider() {
        super(0);
    }

    @Override
    public final Object invoke() {
        return WellarenPaymentSDK.Companion.getCoreComponent$payment_sdk_proRelease();
    }

}
