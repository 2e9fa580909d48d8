package app.cardform;

import vn.wellaren.paymentsdk.data.model.Bank;

/**
 * A logo load error still yields the bank, paired with a null bitmap.
 */
public final class BankLogoErrorMapper implements t8.f_2 {
   public final Bank bank;

   public BankLogoErrorMapper(Bank bank) {
      this.bank = bank;
   }

   @Override
   public Object apply(Object value) {
      a9.m_2.i((Throwable)value, "it");
      return M8.r_2.a(this.bank, null);
   }
}
