/*
 * Reacts to the payment-method picker for the payment held in pendingPayment. A cancel ends the
 * flow by calling finish on the outer SDK object with the picker's response. A success rebuilds
 * the pending payment option around the single chosen method and its bank, token and app
 * selections. It then calls pay again with the pending context, value and extra.
 */
package app.payment;

import java.util.List;

import kotlin.collections.CollectionsKt;

import kotlin.jvm.internal.Intrinsics;

import androidx.fragment.app.FragmentActivity;

import vn.wellaren.paymentsdk.WellarenPaymentSDK;
import vn.wellaren.paymentsdk.WellarenPaymentSDK.PendingPayment;
import vn.wellaren.paymentsdk.data.model.AppWrapper;
import vn.wellaren.paymentsdk.data.model.Bank;
import vn.wellaren.paymentsdk.data.model.PaymentOption;
import vn.wellaren.paymentsdk.data.model.ResponseObject;
import vn.wellaren.paymentsdk.data.model.SelectPaymentMethodResponse;
import vn.wellaren.paymentsdk.data.model.TokenWrapper;
import vn.wellaren.paymentsdk.ui.select.SelectPaymentMethodDialog;

public final class PaymentSelectedListener implements SelectPaymentMethodDialog.OnWellarenPaymentSelectedListener {
    public final PendingPayment pendingPayment;

    public PaymentSelectedListener(PendingPayment pendingPayment) {
        this.pendingPayment = pendingPayment;
    }

    @Override
    public void onSelectMethodCancel(ResponseObject response) {
        Intrinsics.checkNotNullParameter(response, "response");
        // Passes null, 2 and the picker response to finish on the enclosing SDK object of the
        // pending payment.
        this.pendingPayment.this$0.finish$payment_sdk_proRelease(null, 2, response);
    }

    @Override
    public void onSelectMethodSuccess(SelectPaymentMethodResponse response) {
        Intrinsics.checkNotNullParameter(response, "response");
        WellarenPaymentSDK.Companion companion = WellarenPaymentSDK.Companion;
        FragmentActivity paymentContext = this.pendingPayment.context;
        Object host = this.pendingPayment.value;
        PaymentOption option = this.pendingPayment.option;

        // The option is narrowed to a one-element list holding only the chosen method.
        List methods = CollectionsKt.listOf(response.getPaymentMethod());

        Bank bank = response.getBank();
        TokenWrapper tokenWrapper = response.getTokenWrapper();
        AppWrapper appWrapper = response.getAppWrapper();
        // A missing app wrapper and a null app code both end up as an empty string.
        String appCode = appWrapper != null ? appWrapper.getAppCode() : null;
        if (appCode == null) {
            appCode = "";
        }
        PaymentOption options = companion.copy(option, methods, bank, tokenWrapper, appCode);

        companion.pay(paymentContext, host, options, this.pendingPayment.extra);
    }
}
