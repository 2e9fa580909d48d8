/*
 * Chooses, for each incoming action, between asking the server for installment fees and emitting
 * Submit, using the view state captured at construction rather than the action itself. The fee
 * request combines the selected bank's code and first card setting, the pre-order cash amount, the
 * payment config's item code, transaction type and shop id, and the chosen period. Both outcomes
 * arrive as actions on the main thread.
 */
package app.cardform;

import android.text.TextUtils;

import payment.installment.PaymentAction;
import payment.installment.PaymentInstallmentViewState;

import java.util.List;

import io.reactivex.Single;

import vn.wellaren.paymentsdk.data.model.Bank;
import vn.wellaren.paymentsdk.data.model.CardSetting;
import vn.wellaren.paymentsdk.data.model.CreatePreOrderResponse;
import vn.wellaren.paymentsdk.data.model.PaymentFeeRequest;

/**
 * Turns a form action into a fee request, or into Submit (confirm the bank's hosted page) when
 * internal payment is not supported.
 */
public final class FeeRequestMapper implements io.reactivex.functions.Function {
   public final PaymentInteractor.FeeHandler owner;
   public final PaymentInstallmentViewState state;

   public FeeRequestMapper(PaymentInteractor.FeeHandler owner, PaymentInstallmentViewState state) {
      this.owner = owner;
      this.state = state;
   }

   public final Single handleAction(PaymentAction action) {
      kotlin.jvm.internal.Intrinsics.checkNotNullParameter(action, "action");
      // FeeRequested and FeeLoading skip all of this and are re-emitted as-is by the Single.just
      // at the end.
      if (!(action instanceof PaymentAction.FeeRequested) && !(action instanceof PaymentAction.FeeLoading)) {
         PaymentInstallmentViewState current = this.state;
         Single result;
         if (current.isPaymentInternalSupported) {
            String cardNumber = current.cardNumber;
            kotlin.jvm.internal.Intrinsics.checkNotNullParameter(cardNumber, "cardNumber");
            // Only the first eight characters are sent: "4111111111111111" becomes "41111111";
            // shorter or empty numbers are sent whole.
            if (!TextUtils.isEmpty(cardNumber) && cardNumber.length() >= 8) {
               cardNumber = cardNumber.substring(0, 8);
               kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(cardNumber, "(this as java.lang.Strin\u2026ing(startIndex, endIndex)");
            }

            kotlin.Pair selectedBank = this.state.selectedBank;
            Bank bank;
            List<CardSetting> cardSettings;
            CardSetting setting;
            // Only the first card setting counts; no bank, no settings list or an empty list
            // leaves setting null, which makes bankType and cardCode null too.
            if (selectedBank != null && (bank = (Bank)selectedBank.getFirst()) != null && (cardSettings = bank.getCardSettings()) != null) {
               setting = (CardSetting)kotlin.collections.CollectionsKt.firstOrNull(cardSettings);
            } else {
               setting = null;
            }

            CardBankResolver resolver = this.owner.outer.bankResolver;
            kotlin.Pair bankPair = this.state.selectedBank;
            Bank selected;
            String bankCode;
            if (bankPair != null && (selected = (Bank)bankPair.getFirst()) != null) {
               bankCode = selected.getBankCode();
            } else {
               bankCode = null;
            }

            Integer methodType = this.state.paymentMethod.getType();
            CreatePreOrderResponse orderResponse = this.state.orderResponse;
            // Without a pre-order response the amount is 0.0.
            double cashAmount = orderResponse != null ? orderResponse.getCashAmount() : 0.0D;
            String itemCode = this.owner.outer.paymentConfig.getItemCode();
            // An empty or non-numeric period makes parseInt throw here, from handleAction itself,
            // before any Single exists.
            Integer period = Integer.parseInt(this.state.period);
            Integer bankType = setting != null ? setting.getBankType() : null;
            String cardCode = setting != null ? setting.getCardCode() : null;
            Integer transactionType = this.owner.outer.paymentConfig.getTransactionType().getValue();
            Long shopId = this.owner.outer.paymentConfig.getShopId();
            PaymentFeeRequest request = new PaymentFeeRequest(bankCode, bankType, cashAmount, itemCode, cardNumber, period, cardCode,
                  methodType, transactionType, shopId, null);
            resolver.getClass();
            kotlin.jvm.internal.Intrinsics.checkNotNullParameter(request, "request");
            // observeOn comes before onErrorReturn, so FeesLoaded and BankFeeError both reach the
            // subscriber on the main thread and a failed call never surfaces as a stream error.
            Single fees = resolver.repo.getPaymentFee(request).map(FeesMapper.INSTANCE).observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread()).onErrorReturn(FeeErrorMapper.INSTANCE);
            kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(fees, "repo.getPaymentFee(reque\u2026BankFeeError(throwable) }");
            // Only the fee request path goes through the loading transformer. Submit does not.
            result = fees.compose(this.owner.outer.loadingTransformer.applySingleLoading());
         } else {
            // Submit is moved to the main thread as well, matching the fee branch.
            result = Single.just(PaymentAction.Submit.INSTANCE).observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread());
         }

         return result;
      }

      return Single.just(action);
   }

   @Override
   public Object apply(Object value) {
      // Anything that is not a PaymentAction throws ClassCastException here.
      return this.handleAction((PaymentAction)value);
   }
}
