/*
 * No-argument callback that, when invoked, asks the host fragment's navigator to show the payment
 * method screen for the state's payment method and the given pre-order, naming the selected bank's
 * code.
 */
package app.cardform;

import payment.installment.PaymentInstallmentViewState;

import app.payment.navigation.PaymentNavigator;

import vn.wellaren.paymentsdk.data.model.Bank;
import vn.wellaren.paymentsdk.data.model.CreatePreOrderResponse;
import vn.wellaren.paymentsdk.data.model.PaymentMethod;

public final class SubmitPaymentAction extends kotlin.jvm.internal.Lambda implements kotlin.jvm.functions.Function0 {
   public final CardPaymentFragment host;
   public final CreatePreOrderResponse preOrder;
   public final PaymentInstallmentViewState state;

   public SubmitPaymentAction(CreatePreOrderResponse preOrder, CardPaymentFragment host, PaymentInstallmentViewState state) {
      super(0);
      this.preOrder = preOrder;
      this.host = host;
      this.state = state;
   }

   @Override
   public Object invoke() {
      // The navigator is cast to PaymentNavigator; a host navigator of another type throws
      // ClassCastException.
      PaymentNavigator navigator = (PaymentNavigator)this.host.getNavigator();
      PaymentInstallmentViewState state = this.state;
      PaymentMethod method = state.paymentMethod;
      CreatePreOrderResponse preOrder = this.preOrder;
      kotlin.Pair selectedBank = state.selectedBank;
      Bank bank;
      String bankCode;
      if (selectedBank != null && (bank = (Bank)selectedBank.getFirst()) != null) {
         bankCode = bank.getBankCode();
      } else {
         bankCode = null;
      }

      // No selected bank, or a bank without a code, sends an empty string rather than null.
      navigator.showPaymentMethod(method, preOrder, bankCode == null ? "" : bankCode, false, true);
      // Returns Unit because Function0 must return a value.
      return kotlin.Unit.INSTANCE;
   }
}
