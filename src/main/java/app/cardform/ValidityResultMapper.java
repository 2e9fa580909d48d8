/*
 * Maps a Boolean validity result to an action: true gives Valid, false gives Invalid, and null
 * fails the null check.
 */
package app.cardform;

import payment.installment.PaymentAction;

public final class ValidityResultMapper implements io.reactivex.functions.Function {
   public static final ValidityResultMapper INSTANCE = new ValidityResultMapper();

   @Override
   public Object apply(Object value) {
      Boolean isValid = (Boolean)value;
      kotlin.jvm.internal.Intrinsics.checkNotNullParameter(isValid, "isValid");
      return isValid.booleanValue() ? PaymentAction.Valid.INSTANCE : PaymentAction.Invalid.INSTANCE;
   }
}
