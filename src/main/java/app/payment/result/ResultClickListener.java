/*
 * Close-button handler that passes the captured result's group type and response to the SDK's
 * finish, along with the fragment's current activity.
 */
package app.payment.result;

import android.view.View;

import app.payment.PaymentResult;

import vn.wellaren.paymentsdk.WellarenPaymentSDK;

public final class ResultClickListener
        implements View.OnClickListener {
    public final PaymentResultFragment fragment;

    /**
     * Captured when the listener is made, so a click reports the result that was drawn, not a
     * fresh read of the arguments.
     */
    public final PaymentResult result;

    public ResultClickListener(PaymentResultFragment fragment, PaymentResult result) {
        this.fragment = fragment;
        this.result = result;
    }

    @Override
    public final void onClick(View view) {
        WellarenPaymentSDK.Companion.getInstance()
                .finish$payment_sdk_proRelease(this.fragment.getActivity(), this.result.groupType, this.result.response);
    }
}
