/*
 * Callback the presenter hands to dispatchActions. It forwards each state it receives to the
 * view's renderState.
 */
package app.payment.result;

import app.payment.state.PaymentResultState;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class StateConsumer
        extends Lambda<Unit>
        implements Function1<PaymentResultState, Unit> {
    public final PaymentResultView view;

    @Override
    public Unit invoke(PaymentResultState state) {
        Intrinsics.checkParameterIsNotNull(state, "state");
        this.view.renderState(state);
        // Returns Unit, because Function1 must return a value.
        return Unit.INSTANCE;
    }

    public StateConsumer(PaymentResultView view) {
        super(1);
        this.view = view;
    }
}
