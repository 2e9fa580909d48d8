/*
 * Maps any throwable to the single ErrorState action and discards the error itself; one shared
 * instance serves every caller.
 */
package app.cardform;

import payment.installment.PaymentAction;

public final class ErrorStateMapper implements io.reactivex.functions.Function {
   public static final ErrorStateMapper INSTANCE = new ErrorStateMapper();

   @Override
   public Object apply(Object value) {
      kotlin.jvm.internal.Intrinsics.checkNotNullParameter((Throwable)value, "it");
      return PaymentAction.ErrorState.INSTANCE;
   }
}
