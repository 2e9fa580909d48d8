/*
 * When a period is picked, rechecks the expiry date already in the view state against the selected
 * bank and the new period through the resolver, returning the resolver's action.
 */
package app.cardform;

import payment.installment.PaymentInstallmentViewState;

import vn.wellaren.paymentsdk.data.model.Bank;

public final class PeriodStateMapper implements io.reactivex.functions.Function {
   public final String period;
   public final PaymentInteractor.PeriodHandler owner;

   public PeriodStateMapper(PaymentInteractor.PeriodHandler owner, String period) {
      this.owner = owner;
      this.period = period;
   }

   @Override
   public Object apply(Object value) {
      PaymentInstallmentViewState state = (PaymentInstallmentViewState)value;
      kotlin.jvm.internal.Intrinsics.checkNotNullParameter(state, "state");
      CardBankResolver resolver = this.owner.outer.bankResolver;
      String expiryDate = state.expiryDate;
      kotlin.Pair selectedBank = state.selectedBank;
      Bank bank = selectedBank != null ? (Bank)selectedBank.getFirst() : null;
      String period = this.period;
      kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(period, "period");
      // No empty check guards this call, so an empty or non-numeric period makes parseInt throw
      // NumberFormatException, which errors the stream; a missing bank passes null.
      return resolver.validateExpiryDate(expiryDate, bank, Integer.parseInt(period));
   }
}
