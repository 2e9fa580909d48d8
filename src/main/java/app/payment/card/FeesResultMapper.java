/*
 * Wraps a loaded fee list in a BankFeesLoaded action. The list is passed on as is, and only a null
 * list is rejected.
 */
package app.payment.card;

import kotlin.jvm.internal.Intrinsics;

import java.util.List;

import checkout.CheckoutAction;

import io.reactivex.functions.Function;

public final class FeesResultMapper implements Function {

    public static final FeesResultMapper INSTANCE = new FeesResultMapper();

    @Override
    public Object apply(Object value) {
        List fees = (List) value;
        Intrinsics.checkNotNullParameter(fees, "fees");
        return new CheckoutAction.BankFeesLoaded(fees);
    }
}
