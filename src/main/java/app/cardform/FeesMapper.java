package app.cardform;

import payment.installment.PaymentAction;

import java.util.List;

/**
 * Turns a loaded fee list into a FeesLoaded action.
 */
public final class FeesMapper implements t8.f_2 {
   public static final FeesMapper INSTANCE = new FeesMapper();

   @Override
   public Object apply(Object value) {
      List fees = (List)value;
      a9.m_2.i(fees, "fees");
      return new PaymentAction.FeesLoaded(fees);
   }
}
