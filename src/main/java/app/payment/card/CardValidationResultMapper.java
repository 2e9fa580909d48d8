/*
 * Wraps a validity Boolean in a SetAgreed action, so a stream of Booleans becomes a stream of
 * store actions. INSTANCE is shared, and the mapper keeps no state.
 */
package app.payment.card;

import kotlin.jvm.internal.Intrinsics;

import checkout.CheckoutAction;

import io.reactivex.functions.Function;

public final class CardValidationResultMapper implements Function {

    public static final CardValidationResultMapper INSTANCE = new CardValidationResultMapper();


    @Override
    public Object apply(Object value) {
        Boolean isValid = (Boolean) value;
        Intrinsics.checkNotNullParameter(isValid, "isValid");
        return new CheckoutAction.SetAgreed(isValid);
    }
}
