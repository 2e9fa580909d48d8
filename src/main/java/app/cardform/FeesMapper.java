/*
 * Wraps the fee list from the payment-fee call in a FeesLoaded action; a null list fails the null
 * check.
 */
package app.cardform;

import payment.installment.PaymentAction;

import java.util.List;

public final class FeesMapper implements io.reactivex.functions.Function {
   public static final FeesMapper INSTANCE = new FeesMapper();

   @Override
   public Object apply(Object value) {
      List fees = (List)value;
      kotlin.jvm.internal.Intrinsics.checkNotNullParameter(fees, "fees");
      return new PaymentAction.FeesLoaded(fees);
   }
}
