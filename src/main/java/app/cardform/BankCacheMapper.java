/*
 * Maps the finished list of bank and logo pairs to a BanksLoaded action carrying both that list
 * and the cache the resolver builds from it.
 */
package app.cardform;

import payment.installment.PaymentAction;

import java.util.List;

public final class BankCacheMapper implements io.reactivex.functions.Function {
   public final CardBankResolver repository;

   public BankCacheMapper(CardBankResolver repository) {
      this.repository = repository;
   }

   @Override
   public Object apply(Object value) {
      List list = (List)value;
      kotlin.jvm.internal.Intrinsics.checkNotNullParameter(list, "list");
      return new PaymentAction.BanksLoaded(list, this.repository.createCache(list));
   }
}
