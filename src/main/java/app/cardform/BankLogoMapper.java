/*
 * Pairs a bank with its logo, keeping the bitmap as loaded when both the minimum and maximum
 * installment-amount flags are true, and otherwise using toGrayscale's result.
 */
package app.cardform;

import android.graphics.Bitmap;

import vn.wellaren.core.ext.BitmapExtKt;
import vn.wellaren.paymentsdk.data.model.Bank;

public final class BankLogoMapper implements io.reactivex.functions.Function {
   public final Bank bank;

   public BankLogoMapper(Bank bank) {
      this.bank = bank;
   }

   @Override
   public Object apply(Object value) {
      Bitmap bitmap = (Bitmap)value;
      kotlin.jvm.internal.Intrinsics.checkNotNullParameter(bitmap, "bitmap");
      // Example: minimum flag true and maximum flag false gives the pair (bank,
      // toGrayscale(bitmap)).
      return this.bank.getValidMinAmountInstallment() && this.bank.getValidMaxAmountInstallment() ? kotlin.TuplesKt.to(this.bank, bitmap)
            : kotlin.TuplesKt.to(this.bank, BitmapExtKt.toGrayscale(bitmap));
   }
}
