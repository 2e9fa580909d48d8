package app.cardform;

import payment.installment.PaymentAction;

/**
 * Any error becomes the shared ErrorState action. The throwable itself is dropped.
 */
public final class ErrorStateMapper implements t8.f_2 {
   public static final ErrorStateMapper INSTANCE = new ErrorStateMapper();

   @Override
   public Object apply(Object value) {
      a9.m_2.i((Throwable)value, "it");
      return PaymentAction.ErrorState.INSTANCE;
   }
}
