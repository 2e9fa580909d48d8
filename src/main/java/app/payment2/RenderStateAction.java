/*
 * One-argument Kotlin function that passes each state it receives to CheckoutView.render and
 * returns Unit. CheckoutPresenter hands it to dispatchActions.
 */
package app.payment2;

import app.payment.state.PaymentMethodViewState;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

public final class RenderStateAction extends Lambda implements Function1 {

    public final CheckoutView view;

    public RenderStateAction(CheckoutView view) {
        // Arity 1 matches the single state argument of invoke.
        super(1);
        this.view = view;
    }

    @Override
    public Object invoke(Object state) {
        view.render((PaymentMethodViewState) state);
        return Unit.INSTANCE;
    }
}
