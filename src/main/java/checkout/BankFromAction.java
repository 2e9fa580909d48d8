/*
 * Deferred bank lookup that CheckoutReducer stores in state when a BankSelected action arrives.
 */
package checkout;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class BankFromAction extends Lambda implements Function0 {

    public final CheckoutAction action;

    public BankFromAction(CheckoutAction action) {
        super(0);
        this.action = action;
    }

    @Override
    public Object invoke() {
        // Throws ClassCastException unless the held action is a BankSelected.
        return ((CheckoutAction.BankSelected) this.action).bank;
    }
}
