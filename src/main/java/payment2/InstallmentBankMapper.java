/*
 * Flat-map step for InstallmentTransformer: for an installment payment method it runs every bank
 * through BankInstallmentValidator and collects the results with toList, and for any other method
 * it emits the received list unchanged.
 */
package payment2;

import java.util.List;

import kotlin.jvm.internal.Intrinsics;
import io.reactivex.Observable;
import io.reactivex.Single;
import io.reactivex.functions.Function;

import vn.wellaren.paymentsdk.data.model.PaymentMethod;

public final class InstallmentBankMapper implements Function {
   public final InstallmentTransformer parentFilter;

   public InstallmentBankMapper(InstallmentTransformer parentFilter) {
      this.parentFilter = parentFilter;
   }

   @Override
   public Object apply(Object value) {
      List banks = (List) value;
      Intrinsics.checkNotNullParameter(banks, "banks");
      Object result;
      // The method is read from the parent transformer on each call, so the branch always follows
      // that transformer's method.
      if (this.parentFilter.method instanceof PaymentMethod.Installment) {
         // flatMapSingle may emit results out of input order, and a failure for any bank fails the
         // whole Single.
         result = Observable.fromIterable(banks).flatMapSingle(new BankInstallmentValidator(this)).toList();
      } else {
         result = Single.just(banks);
      }

      return result;
   }
}
