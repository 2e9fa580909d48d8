/*
 * For a changed expiry date, reads the current view state and picks an action: NoPeriod while no
 * period is chosen, otherwise whatever the resolver returns after checking the date against the
 * selected bank and period.
 */
package app.cardform;

import payment.installment.PaymentAction;
import payment.installment.PaymentInstallmentViewState;

import vn.wellaren.paymentsdk.data.model.Bank;

public final class ExpiryStateMapper implements io.reactivex.functions.Function {
   public final String date;
   public final PaymentInteractor.ExpiryHandler owner;

   public ExpiryStateMapper(PaymentInteractor.ExpiryHandler owner, String date) {
      this.owner = owner;
      this.date = date;
   }

   @Override
   public Object apply(Object value) {
      PaymentInstallmentViewState state = (PaymentInstallmentViewState)value;
      kotlin.jvm.internal.Intrinsics.checkNotNullParameter(state, "state");
      PaymentAction action;
      // The empty check runs first because parseInt on an empty period would throw
      // NumberFormatException.
      if (state.period.length() == 0) {
         action = PaymentAction.NoPeriod.INSTANCE;
      } else {
         CardBankResolver resolver = this.owner.outer.bankResolver;
         String date = this.date;
         kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(date, "date");
         kotlin.Pair selectedBank = state.selectedBank;
         // No selected bank passes null as the bank; a period of "6" is passed as 6.
         action = resolver.validateExpiryDate(date, selectedBank != null ? (Bank)selectedBank.getFirst() : null, Integer.parseInt(state.period));
      }

      return action;
   }
}
