/*
 * Kotlin one-argument lambda that passes each PaymentState to the captured view's render and
 * returns Unit; the presenter hands one to dispatchActions for the view given to onStart.
 */
package app.paymentqr;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import app.payment.PaymentState;

public final class StateRenderer extends Lambda implements Function1 {
    public final QrPaymentView view;

    public StateRenderer(QrPaymentView qrPaymentView) {
        super(1);
        this.view = qrPaymentView;
    }

    @Override
    public Object invoke(Object obj) {
        invoke((PaymentState) obj);
        return Unit.INSTANCE;
    }

    public final void invoke(PaymentState paymentState) {
        Intrinsics.checkNotNullParameter(paymentState, "state");
        this.view.render(paymentState);
    }
}
