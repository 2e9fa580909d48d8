package app.cardform;

import android.graphics.Bitmap;

import vn.wellaren.core.ext.BitmapExtKt;
import vn.wellaren.paymentsdk.data.model.Bank;

/**
 * Pairs a bank with its logo bitmap.
 */
public final class BankLogoMapper implements t8.f_2 {
   public final Bank bank;

   public BankLogoMapper(Bank bank) {
      this.bank = bank;
   }

   @Override
   public Object apply(Object value) {
      Bitmap bitmap = (Bitmap)value;
      a9.m_2.i(bitmap, "bitmap");
      // The logo is grayscale unless both installment amount checks pass.
      return this.bank.getValidMinAmountInstallment() && this.bank.getValidMaxAmountInstallment() ? M8.r_2.a(this.bank, bitmap)
            : M8.r_2.a(this.bank, BitmapExtKt.toGrayscale(bitmap));
   }
}
