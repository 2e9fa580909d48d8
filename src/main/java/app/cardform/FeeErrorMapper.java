/*
 * Wraps a throwable in a BankFeeError action; with onErrorReturn in FeeRequestMapper it turns a
 * failed fee call into an ordinary action.
 */
package app.cardform;

import payment.installment.PaymentAction;

public final class FeeErrorMapper implements io.reactivex.functions.Function {
   public static final FeeErrorMapper INSTANCE = new FeeErrorMapper();

   @Override
   public Object apply(Object value) {
      Throwable throwable = (Throwable)value;
      kotlin.jvm.internal.Intrinsics.checkNotNullParameter(throwable, "throwable");
      return new PaymentAction.BankFeeError(throwable);
   }
}
