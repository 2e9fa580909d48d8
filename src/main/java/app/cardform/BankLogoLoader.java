package app.cardform;

import vn.wellaren.paymentsdk.data.model.Bank;

/**
 * Loads one bank's logo. Success goes through BankLogoMapper and errors through
 * BankLogoErrorMapper, so every bank yields a pair.
 */
public final class BankLogoLoader implements t8.f_2 {
   public final CardBankResolver repository;

   public BankLogoLoader(CardBankResolver repository) {
      this.repository = repository;
   }

   @Override
   public Object apply(Object value) {
      Bank bank = (Bank)value;
      a9.m_2.i(bank, "bank");
      return this.repository.imageService.loadImage(bank.getLogoUrl()).n0(J8.a_2.b()).V(new BankLogoMapper(bank)).c0(new BankLogoErrorMapper(bank));
   }
}
