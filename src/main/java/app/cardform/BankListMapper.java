package app.cardform;

import java.util.List;

import o8.w_2;

import app.payment.PreOrderMethod;

import vn.wellaren.paymentsdk.data.model.Bank;

/**
 * Builds BanksLoaded from the banks of the response given to the constructor.
 */
public final class BankListMapper implements t8.f_2 {
   public final PaymentInteractor.BankFlow owner;
   public final PreOrderMethod response;

   public BankListMapper(PaymentInteractor.BankFlow owner, PreOrderMethod response) {
      this.owner = owner;
      this.response = response;
   }

   @Override
   public Object apply(Object value) {
      // The incoming value is only null-checked. The banks come from this.response.
      a9.m_2.i((PreOrderMethod)value, "it");
      CardBankResolver resolver = this.owner.outer.bankResolver;
      List<Bank> banks = this.response.method.getBanks();
      resolver.getClass();
      a9.m_2.i(banks, "banks");
      // Each bank goes through BankLogoLoader, so a failed logo still yields an entry. The
      // gathered list then feeds BankCacheMapper.
      w_2 single = o8.p_2.O(banks).p(new BankLogoLoader(resolver)).x0(banks.size()).n(q8.a_2.a()).m(new BankCacheMapper(resolver));
      a9.m_2.d(single, "Observable.fromIterable(\u2026ist, createCache(list)) }");
      return single;
   }
}
