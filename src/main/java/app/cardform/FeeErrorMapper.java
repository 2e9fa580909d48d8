package app.cardform;

import payment.installment.PaymentAction;

/**
 * Turns a fee lookup error into a BankFeeError action that carries the throwable.
 */
public final class FeeErrorMapper implements t8.f_2 {
   public static final FeeErrorMapper INSTANCE = new FeeErrorMapper();

   @Override
   public Object apply(Object value) {
      Throwable throwable = (Throwable)value;
      a9.m_2.i(throwable, "throwable");
      return new PaymentAction.BankFeeError(throwable);
   }
}
