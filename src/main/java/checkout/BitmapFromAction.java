/*
 * Deferred bitmap lookup that CheckoutReducer stores in state for BitmapLoaded actions,
 * BankLogoLoaded included.
 */
package checkout;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class BitmapFromAction extends Lambda implements Function0 {

    public final CheckoutAction action;

    public BitmapFromAction(CheckoutAction action) {
        super(0);
        this.action = action;
    }

    @Override
    public Object invoke() {
        // Any held action that is not a BitmapLoaded makes this cast throw ClassCastException.
        return ((CheckoutAction.BitmapLoaded) this.action).bitmap;
    }
}
