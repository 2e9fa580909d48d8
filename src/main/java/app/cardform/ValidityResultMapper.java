package app.cardform;

import payment.installment.PaymentAction;

/**
 * Maps true to Valid and false to Invalid.
 */
public final class ValidityResultMapper implements t8.f_2 {
   public static final ValidityResultMapper INSTANCE = new ValidityResultMapper();

   @Override
   public Object apply(Object value) {
      Boolean isValid = (Boolean)value;
      a9.m_2.i(isValid, "isValid");
      return isValid.booleanValue() ? PaymentAction.Valid.INSTANCE : PaymentAction.Invalid.INSTANCE;
   }
}
