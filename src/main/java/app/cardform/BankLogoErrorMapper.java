/*
 * Replaces a failed logo load with a pair of the bank and a null bitmap, so one failure does not
 * end the bank list.
 */
package app.cardform;

import vn.wellaren.paymentsdk.data.model.Bank;

public final class BankLogoErrorMapper implements io.reactivex.functions.Function {
   public final Bank bank;

   public BankLogoErrorMapper(Bank bank) {
      this.bank = bank;
   }

   @Override
   public Object apply(Object value) {
      kotlin.jvm.internal.Intrinsics.checkNotNullParameter((Throwable)value, "it");
      return kotlin.TuplesKt.to(this.bank, null);
   }
}
