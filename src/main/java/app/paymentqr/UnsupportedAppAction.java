/*
 * Zero-argument callback that shows AppUnsupportedException as an error on the captured
 * QrPaymentFragment and returns Unit; it holds no state beyond that fragment reference.
 */
package app.paymentqr;

import kotlin.jvm.internal.Lambda;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import mvp.BasePaymentFragment;
import vn.wellaren.paymentsdk.data.exception.AppUnsupportedException;

public final class UnsupportedAppAction extends Lambda implements Function0 {
    public final QrPaymentFragment fragment;

    public UnsupportedAppAction(QrPaymentFragment qrPaymentFragment) {
        super(0);
        this.fragment = qrPaymentFragment;
    }

    @Override
    public Object invoke() {
        this.fragment.showError(AppUnsupportedException.INSTANCE);
        return Unit.INSTANCE;
    }
}
