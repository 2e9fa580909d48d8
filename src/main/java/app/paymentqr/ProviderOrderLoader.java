/*
 * Builds the QR order on order selection, for the payment system that findDefaultSystemsInfo picks
 * from the wrapper's list and with the wrapper's pre-order response. It ignores the emitted value
 * and reads the wrapper captured at construction; the presenter emits that same wrapper through
 * Observable.just.
 */
package app.paymentqr;

import kotlin.jvm.internal.Intrinsics;
import app.payment.QrPaymentInfo;
import payment2.PaymentRepository.PaymentUtilsKt;
import io.reactivex.functions.Function;

public final class ProviderOrderLoader implements Function {
    public final QrPaymentInfo wrapper;
    public final QrPaymentPresenter presenter;

    public ProviderOrderLoader(QrPaymentPresenter qrPaymentPresenter, QrPaymentInfo qrPaymentInfo) {
        this.presenter = qrPaymentPresenter;
        this.wrapper = qrPaymentInfo;
    }

    @Override
    public Object apply(Object obj) {
        Intrinsics.checkNotNullParameter((QrPaymentInfo) obj, "it");
        return this.presenter.interactor.createQrOrder(PaymentUtilsKt.findDefaultSystemsInfo(this.wrapper.paymentSystemsInfo), this.wrapper.preOrderResponse);
    }
}
