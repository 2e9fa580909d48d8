/*
 * Maps an issue-date check result to IssueDateValidated. It attaches R.string.issueDateInvalid
 * when the date fails and -1 in place of a resource id when it passes.
 */
package app.payment.card;

import kotlin.jvm.internal.Intrinsics;

import vn.wellaren.paymentsdk.R;

import checkout.CheckoutAction;

import io.reactivex.functions.Function;

public final class IsValidMapper implements Function {

    public static final IsValidMapper INSTANCE = new IsValidMapper();

    @Override
    public Object apply(Object value) {
        Boolean isValid = (Boolean) value;
        Intrinsics.checkNotNullParameter(isValid, "isValid");
        return new CheckoutAction.IssueDateValidated(isValid, !isValid ? R.string.issueDateInvalid : -1);
    }
}
