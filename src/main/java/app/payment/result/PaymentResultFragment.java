/*
 * Displays the outcome of a payment and then hands control back to the SDK. The payment result
 * comes from the fragment arguments and is offered to the presenter as a one-item stream, and
 * renderState draws each state the presenter sends back. Drawing a result picks the success or
 * failure look, sets the amount and emits on tickingSubject, which starts the presenter's
 * countdown; countdown states then rewrite the redirect text. The close button, the back action
 * set in onResume and the result-error state each call the SDK's finish with a group type and
 * response. View lookups go through a per-fragment cache that is emptied when the view is
 * destroyed.
 */
package app.payment.result;

import app.payment.PaymentResult;
import app.payment.state.PaymentResultReducer;
import app.payment.state.PaymentResultState;

import vn.wellaren.paymentsdk.R;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.core.text.HtmlCompat;

import io.reactivex.Observable;
import io.reactivex.subjects.PublishSubject;

import java.util.HashMap;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

import mvp.BaseFragment;
import mvp.MvpPresenter;

import vn.wellaren.core.ext.ViewExtKt;
import vn.wellaren.core.util.CurrencyUtils;
import vn.wellaren.core.widget.WellarenButton;
import vn.wellaren.core.widget.WellarenImageView;
import vn.wellaren.core.widget.WellarenTextView;
import vn.wellaren.paymentsdk.WellarenPaymentSDK;
import vn.wellaren.paymentsdk.data.model.GetOrderInfoResponse;
import vn.wellaren.paymentsdk.data.model.ResponseData;

/**
 * Shows the outcome of a payment and hands it back to the SDK after a short countdown
 * or when the user closes the screen.
 */
public final class PaymentResultFragment
        extends BaseFragment<PaymentResultView, PaymentResultPresenter>
        implements PaymentResultView {

    public static final Companion COMPANION = new Companion();

    /**
     * Emits true each time showResult runs. The presenter switchMaps every emission onto a fresh
     * one-second interval, so a second emission restarts the countdown from 5. As a PublishSubject
     * it delivers only to subscribers present at the time of the emission.
     */
    public final PublishSubject<Boolean> tickingSubject =
            PublishSubject.create();

    public final int titleRes = R.string.text_payment_result_title;

    /**
     * Maps view ids to the views found by findViewCached. It is created on first lookup and
     * cleared in releaseViews.
     */
    public HashMap viewCache;

    @Override
    public MvpPresenter createPresenter() {
        // Each call builds the presenter with its own new reducer and interactor.
        return new PaymentResultPresenter(
                new PaymentResultReducer(),
                new PaymentResultInteractor());
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        Intrinsics.checkParameterIsNotNull(view, "view");
        super.onViewCreated(view, savedInstanceState);
        // Runs on every view creation and flags in the SDK's session manager that the result
        // screen has been shown.
        WellarenPaymentSDK.Companion.getCoreComponent$payment_sdk_proRelease()
                .getSessionManager()
                .setResultShown(true);
    }

    /**
     * Emits on tickingSubject first, which starts or restarts the countdown, then writes the
     * starting redirect text and the amount for this result.
     */
    public final void showResult(PaymentResult result) {
        tickingSubject.onNext(true);

        // getString fills in the starting 5 seconds, and the text is then parsed as HTML in
        // compact mode.
        String text_redirect = String.format(getString(R.string.text_payment_time_remaining, 5));
        TextView tv_redirect = (TextView)findViewCached(R.id.tv_redirect);
        Intrinsics.checkExpressionValueIsNotNull(tv_redirect, "tv_redirect");
        tv_redirect.setText(HtmlCompat.fromHtml(text_redirect, HtmlCompat.FROM_HTML_MODE_COMPACT));

        TextView tv_total = (TextView)findViewCached(R.id.tv_total);
        Intrinsics.checkExpressionValueIsNotNull(tv_total, "tv_total");
        // order cash first, then the amount of the response, then the amount of the result
        GetOrderInfoResponse orderInfo = result.orderInfo;
        Double orderCash;
        // The amount falls back in steps. It uses the order info's cash when both the order info
        // and its cash are present, otherwise the response data's total amount, and when that is
        // also missing the result's own totalAmount. For example, with no order info and a data
        // total of 150000, 150000 is shown.
        if (orderInfo == null || (orderCash = orderInfo.getOrderCash()) == null) {
            ResponseData data = result.response.getData();
            orderCash = (data != null) ? data.getTotalAmount() : null;
        }
        tv_total.setText(CurrencyUtils.INSTANCE.format(getResources(), (orderCash != null) ? orderCash : result.totalAmount));
    }

    public final PaymentResult getPaymentResult() {
        Bundle bundle = getArguments();
        // Reads the parcelable stored under the result key. It returns null when the fragment has
        // no arguments or the key holds nothing.
        return (bundle != null) ? ((PaymentResult)bundle.getParcelable("py_payment_process_result")) : null;
    }

    @Override
    public Observable<PaymentResult> getResultStream() {
        // Emits the argument result once and then completes. The result must be present, because
        // Observable.just rejects a null item.
        Observable<PaymentResult> just = Observable.just(getPaymentResult());
        Intrinsics.checkExpressionValueIsNotNull(just, "Observable.just(result)");
        return just;
    }

    @Override
    public Observable<Boolean> getTickStream() {
        // hide() exposes the subject only as an Observable, so the presenter can subscribe to it
        // but cannot emit on it.
        Observable<Boolean> hide = tickingSubject.hide();
        Intrinsics.checkExpressionValueIsNotNull(hide, "tickingSubject.hide()");
        return hide;
    }

    @Override
    public void renderState(PaymentResultState state) {
        Intrinsics.checkParameterIsNotNull(state, "state");
        // Each known state type is handled on its own branch, and any other state draws nothing.
        if (state instanceof PaymentResultState.ResultState) {
            PaymentResult result = ((PaymentResultState.ResultState)state).result;
            // A ResultState without a result changes nothing on screen and leaves the close button
            // unwired.
            if(result == null) return;
            // groupType 0 shows the success icon and title, and any other value shows the failure
            // icon, title and the response message.
            if (((PaymentResultState.ResultState)state).result.groupType == 0) {
                ((WellarenImageView)findViewCached(R.id.iv_result)).setImageResource(R.drawable.py_ic_app_paysuccess);
                ((WellarenTextView)findViewCached(R.id.tv_result_title)).setText(R.string.txt_payment_success);
                WellarenTextView tv_description = (WellarenTextView)findViewCached(R.id.tv_description);
                Intrinsics.checkExpressionValueIsNotNull(tv_description, "tv_description");
                ViewExtKt.gone(tv_description);
                showResult(((PaymentResultState.ResultState)state).result);
            }
            else {
                ((WellarenImageView)findViewCached(R.id.iv_result)).setImageResource(R.drawable.py_ic_app_payfail);
                ((WellarenTextView)findViewCached(R.id.tv_result_title)).setText(R.string.text_payment_errors);

                TextView tv_description = (TextView)findViewCached(R.id.tv_description);
                Intrinsics.checkExpressionValueIsNotNull(tv_description, "tv_description");
                // On failure the description shows the response's message, and the next step makes
                // it visible.
                tv_description.setText(result.response.getMessage());

                WellarenTextView tv_description2 = (WellarenTextView)findViewCached(R.id.tv_description);
                Intrinsics.checkExpressionValueIsNotNull(tv_description2, "tv_description");
                ViewExtKt.visible(tv_description2);

                showResult(((PaymentResultState.ResultState)state).result);
            }

            // The listener is set again on every ResultState render and replaces the previous one,
            // so a click always reports the latest result drawn.
            WellarenButton btn_close = (WellarenButton)findViewCached(R.id.btn_close);
            btn_close.setOnClickListener(new ResultClickListener((PaymentResultFragment)this, result));
        }
        else if (state instanceof PaymentResultState.CountdownState) {
            // Rewrites the redirect text with the seconds held in the countdown state, in the same
            // HTML format showResult uses.
            String text = String.format(getString(R.string.text_payment_time_remaining, ((PaymentResultState.CountdownState)state).second));
            TextView tv_redirect = (TextView)findViewCached(R.id.tv_redirect);
            Intrinsics.checkExpressionValueIsNotNull(tv_redirect, "tv_redirect");
            tv_redirect.setText(HtmlCompat.fromHtml(text, HtmlCompat.FROM_HTML_MODE_COMPACT));
        }
        else if (state instanceof PaymentResultState.ResultErrorState) {
            // This uses the result from the fragment arguments, not one from the state, and does
            // nothing when the arguments hold none.
            PaymentResult paymentResult = getPaymentResult();
            if (paymentResult != null) {
                WellarenPaymentSDK.Companion.getInstance()
                        .finish$payment_sdk_proRelease(getActivity(), paymentResult.groupType, paymentResult.response);
            }
        }
    }

    @Override
    public int getLayoutResId() {
        return R.layout.py_payment_process_result_fragment;
    }

    @Override
    public void onResume() {
        super.onResume();
        // The back-press action finishes the SDK the same way the close button does, but with the
        // argument result.
        final class ResultDismissAction extends Lambda implements Function0 {

            ResultDismissAction() {
                super(0);
            }

            @Override
            public Object invoke() {
                PaymentResult result = getPaymentResult();
                if (result != null) {
                    WellarenPaymentSDK.Companion.getInstance()
                            .finish$payment_sdk_proRelease(getActivity(), result.groupType, result.response);
                }
                return Unit.INSTANCE;
            }
        }
        // Installed on every resume, it replaces whatever back action the host activity held
        // before.
        getBaseActivity().onBackPressedAction = new ResultDismissAction();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Emptying the cache here means no view from the destroyed hierarchy is returned later.
        releaseViews();
    }

    @Override
    public void releaseViews() {
        HashMap viewCache = this.viewCache;
        if (viewCache != null) {
            viewCache.clear();
        }
    }

    /**
     * Looks a view up once and then serves it from the cache. It returns null while the fragment
     * has no root view. A miss that finds nothing stores null, and that id is searched again on
     * the next call.
     */
    public View findViewCached(int id) {
        if (viewCache == null){
            viewCache = new HashMap();
        }

        View view = (View) viewCache.get(id);
        if (view == null) {
            View viewResource = getView();
            if (viewResource == null) {
                return null;
            }
            view = viewResource.findViewById(id);
            viewCache.put(id, view);
        }

        return view;
    }

    @Override
    public int getTitleResId() {
        return titleRes;
    }

    /**
     * The host activity, which holds the back action: WellarenPaymentSDKActivity or
     * PayTransferActivity.
     */
    public final vn.wellaren.paymentsdk.base.BaseActivity getBaseActivity() {
        // requireActivity throws when the fragment is not attached, and the cast fails when the
        // host is not this BaseActivity type.
        return (vn.wellaren.paymentsdk.base.BaseActivity) requireActivity();
    }

    public static final class Companion {

    }


}
