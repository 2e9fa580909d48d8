/*
 * Wraps a validity Boolean in a SetRemember action. INSTANCE is a shared stateless instance.
 */
package app.payment.card;

import kotlin.jvm.internal.Intrinsics;

import checkout.CheckoutAction;

import io.reactivex.functions.Function;

public final class CvvValidMapper implements Function {

    public static final CvvValidMapper INSTANCE = new CvvValidMapper();

    @Override
    public Object apply(Object value) {
        Boolean isValid = (Boolean) value;
        Intrinsics.checkNotNullParameter(isValid, "isValid");
        return new CheckoutAction.SetRemember(isValid);
    }
}
