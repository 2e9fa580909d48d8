/*
 * The pre-order response rides in the arguments bundle and is read again wherever it is needed.
 * onViewCreated fills the views once. Done taps and the expiry timer are offered as streams to a
 * presenter built around PaymentReducer, which maps Success and Failure actions to the matching
 * singleton states. renderState closes the SDK through finishWith on either end state.
 */
package payment;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.concurrent.TimeUnit;

import io.reactivex.Observable;
import model.PaymentReducer;
import model.PaymentState;
import mvp.BaseFragment;
import mvp.MvpPresenter;
import vn.wellaren.core.ext.RxExtKt;
import vn.wellaren.core.util.CurrencyUtils;
import vn.wellaren.paymentsdk.R;
import vn.wellaren.paymentsdk.WellarenPaymentSDK;
import vn.wellaren.paymentsdk.data.model.CreatePreOrderResponse;
import vn.wellaren.paymentsdk.data.model.PaymentMethod;
import vn.wellaren.paymentsdk.data.model.ResponseData;
import vn.wellaren.paymentsdk.data.model.ResponseObject;

/**
 * Pay at store: shows the pre-order's payment code, the amount and the time the code is valid
 * until. Done hands the code back to the merchant (result 0); a code that runs out while on show
 * ends the payment as failed (result -1). Either way the response carries the order id, payment
 * code, amount and expiry.
 */
public final class PreOrderFragment extends BaseFragment<PaymentView, PaymentPresenter> implements PaymentView {
    public static final String PRE_ORDER_RESPONSE = "py_pre_order_response";

    /**
     * Public no-argument constructor that Android's fragment machinery uses to recreate the
     * screen; the response then comes back from the saved arguments.
     */
    public PreOrderFragment() {
    }

    /**
     * Keeps the response in the arguments rather than a field, so it survives the fragment being
     * recreated.
     */
    public PreOrderFragment(CreatePreOrderResponse preOrderResponse) {
        Bundle arguments = new Bundle();
        arguments.putParcelable(PRE_ORDER_RESPONSE, preOrderResponse);
        setArguments(arguments);
    }

    public CreatePreOrderResponse getPreOrderResponse() {
        Bundle arguments = getArguments();
        // Null when there are no arguments or the key was never set.
        return arguments != null ? (CreatePreOrderResponse) arguments.getParcelable(PRE_ORDER_RESPONSE) : null;
    }

    @Override
    public int getLayoutResId() {
        return R.layout.fragment_pre_order;
    }

    @Override
    public int getTitleResId() {
        return R.string.payAtStore;
    }

    @Override
    public MvpPresenter createPresenter() {
        // Each presenter gets its own reducer, which holds no state.
        return new PaymentPresenter(new PaymentReducer());
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        CreatePreOrderResponse response = getPreOrderResponse();
        // Without a response the views keep their layout text.
        if (response == null) {
            return;
        }
        ((TextView) view.findViewById(R.id.tv_order_no)).setText(response.getOrderId());
        ((TextView) view.findViewById(R.id.tv_payment_code)).setText(response.getPaymentCode());
        ((TextView) view.findViewById(R.id.tv_amount)).setText(CurrencyUtils.format(getResources(), response.getCashAmount()));
        // The expiry is optional; without it the field is blank, otherwise it shows 24-hour time,
        // then day/month/year, in the device locale.
        Date expired = response.getPaymentExpired();
        ((TextView) view.findViewById(R.id.tv_payment_expired)).setText(expired != null
                ? new SimpleDateFormat("HH:mm dd/MM/yyyy", Locale.getDefault()).format(expired) : "");
    }

    /**
     * Each tap on done.
     */
    @Override
    public Observable getPaymentStream() {
        // The emitted value is a plain marker; only the fact of a tap matters.
        return RxExtKt.clicks(requireView().findViewById(R.id.btn_close)).map(it -> Boolean.TRUE);
    }

    /**
     * Once, when the code's expiry passes (at once if it has already passed); never without one.
     */
    @Override
    public Observable getStateStream() {
        CreatePreOrderResponse response = getPreOrderResponse();
        Date expired = response != null ? response.getPaymentExpired() : null;
        if (expired == null) {
            // Without an expiry the stream never emits nor completes, so the code never times out.
            return Observable.never();
        }
        // Clamped at zero: an expiry 90000 ms ahead fires after 90 s, while one 5000 ms past gives
        // -5000, which is clamped to 0 and fires at once.
        long delay = Math.max(0L, expired.getTime() - System.currentTimeMillis());
        return Observable.timer(delay, TimeUnit.MILLISECONDS).map(it -> Boolean.TRUE);
    }

    @Override
    public void renderState(PaymentState state) {
        if (state instanceof PaymentState.Success) {
            // Result 0 with response code 0 and no message.
            finishWith(0, 0, null);
        } else if (state instanceof PaymentState.Failure) {
            // Result -1 with response code -1 and the expired-order text.
            finishWith(-1, -1, getString(R.string.text_app_link_order_expired));
        }
    }

    private void finishWith(int resultCode, int code, String message) {
        CreatePreOrderResponse response = getPreOrderResponse();
        // Without a stored response the data is null, so only the code and message go back.
        ResponseData data = response == null ? null : ResponseData.Companion.create(
                WellarenPaymentSDK.Companion.getInstance().getPaymentOption().getCustomerEmail(),
                response.getOrderId(), response.getPaymentCode(), response.getCashAmount(),
                response.getPaymentExpired(), PaymentMethod.PAY_AT_STORE_VALUE);
        WellarenPaymentSDK.Companion.getInstance()
                .finish$payment_sdk_proRelease(getActivity(), resultCode, new ResponseObject(code, data, message));
    }
}
