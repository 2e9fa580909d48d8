/*
 * Wraps a validity Boolean in a SetChecked action; CvvUpdateMapper uses it to report the CVV
 * check. INSTANCE is a shared stateless instance.
 */
package app.payment.card;

import kotlin.jvm.internal.Intrinsics;

import checkout.CheckoutAction;

import io.reactivex.functions.Function;

public final class CardNumberValidMapper implements Function {

    public static final CardNumberValidMapper INSTANCE = new CardNumberValidMapper();

    @Override
    public Object apply(Object value) {
        Boolean isValid = (Boolean) value;
        Intrinsics.checkNotNullParameter(isValid, "isValid");
        return new CheckoutAction.SetChecked(isValid);
    }
}
