/*
 * Builds a Single that loads a logo for every bank of the pre-order method held since construction
 * and ends in a BanksLoaded action; the value apply receives is only null-checked.
 */
package app.cardform;

import java.util.List;

import io.reactivex.Single;

import app.payment.PreOrderMethod;

import vn.wellaren.paymentsdk.data.model.Bank;

public final class BankListMapper implements io.reactivex.functions.Function {
   public final PaymentInteractor.BankFlow owner;
   public final PreOrderMethod response;

   public BankListMapper(PaymentInteractor.BankFlow owner, PreOrderMethod response) {
      this.owner = owner;
      this.response = response;
   }

   @Override
   public Object apply(Object value) {
      kotlin.jvm.internal.Intrinsics.checkNotNullParameter((PreOrderMethod)value, "it");
      CardBankResolver resolver = this.owner.outer.bankResolver;
      List<Bank> banks = this.response.method.getBanks();
      resolver.getClass();
      kotlin.jvm.internal.Intrinsics.checkNotNullParameter(banks, "banks");
      // concatMap loads one bank at a time in list order, so the pairs keep the banks' order;
      // toList waits for all of them, and the cache is built on the main thread.
      Single single = io.reactivex.Observable.fromIterable(banks).concatMap(new BankLogoLoader(resolver)).toList().observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread()).map(new BankCacheMapper(resolver));
      kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(single, "Observable.fromIterable(\u2026ist, createCache(list)) }");
      return single;
   }
}
