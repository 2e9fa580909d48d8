/*
 * For one bank, loads its logo on the io scheduler and pairs the bank with the bitmap, greyed
 * unless both installment amount checks pass, falling back to a null bitmap on error.
 */
package app.cardform;

import vn.wellaren.paymentsdk.data.model.Bank;

public final class BankLogoLoader implements io.reactivex.functions.Function {
   public final CardBankResolver repository;

   public BankLogoLoader(CardBankResolver repository) {
      this.repository = repository;
   }

   @Override
   public Object apply(Object value) {
      Bank bank = (Bank)value;
      kotlin.jvm.internal.Intrinsics.checkNotNullParameter(bank, "bank");
      return this.repository.imageService.loadImage(bank.getLogoUrl()).subscribeOn(io.reactivex.schedulers.Schedulers.io()).map(new BankLogoMapper(bank)).onErrorReturn(new BankLogoErrorMapper(bank));
   }
}
