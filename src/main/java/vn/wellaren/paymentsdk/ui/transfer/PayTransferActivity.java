/*
 * Hosts the transfer payment screen. It builds its view model lazily from the SDK core component,
 * and that model's navigator serves both as the result dispatcher and as the object returned by
 * getNavigator. onCreate subscribes to the SDK finish flag to swap the toolbar icon between close
 * and back, and wires that icon to onBackPressed. It then requires a PreOrderMethod extra and
 * sends a QRPay result built from it to the dispatcher. A back press goes first to any registered
 * handler, then to the SDK finish action, then to the single-method exit rule.
 */
package vn.wellaren.paymentsdk.ui.transfer;

import vn.wellaren.paymentsdk.base.BaseActivity;
import io.reactivex.functions.Consumer;
import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;

import app.payment.navigation.ResultCallback;
import app.payment.PreOrderMethod;
import vn.wellaren.paymentsdk.R;
import app.payment.transfer.PayTransferFragment;
import app.payment.transfer.PaymentResult;
import mvp.NavigatorHost;
import payment2.ServiceContext;
import services.ServiceContextImpl;

import android.content.Intent;
import android.os.Bundle;
import android.os.Parcelable;
import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.fragment.app.FragmentManager;

import java.util.HashMap;

import vn.wellaren.core.widget.WellarenImageView;
import vn.wellaren.paymentsdk.WellarenPaymentSDK;
import vn.wellaren.paymentsdk.data.model.CreatePreOrderResponse;
import vn.wellaren.paymentsdk.data.model.ResponseObject;

public final class PayTransferActivity extends BaseActivity implements NavigatorHost {
    public static final Companion companion = new Companion();
    public Function0 backPressHandler;
    public HashMap viewCache;
    public final Lazy isOnlyMethod;
    private final Lazy viewModel;
    public final Lazy resultDispatcher;

    public PayTransferActivity() {
        // Read lazily because the intent is not yet attached while the constructor runs. A missing
        // intent or a missing extra yields false.
        isOnlyMethod = LazyKt.lazy(() -> {
            Intent intent = getIntent();
            return intent != null ? intent.getBooleanExtra("py_is_only_method_extra", false) : false;
        });
        viewModel = LazyKt.lazy(() -> new ServiceContextImpl(this,
                WellarenPaymentSDK.Companion.getCoreComponent$payment_sdk_proRelease()));
        // Forces the view model on first use, so reading the dispatcher also builds the
        // ServiceContextImpl.
        resultDispatcher = LazyKt.lazy(() -> getViewModel().getNavigator());
    }

    /**
     * Caches findViewById results per id. A null result is stored but still misses on the next
     * lookup, so an absent view is searched for again on each call.
     */
    public View findCachedViewById(int id) {
        if (viewCache == null) {
            viewCache = new HashMap<>();
        }
        View view = (View) viewCache.get(id);
        if (view == null) {
            view = findViewById(id);
            viewCache.put(id, view);
        }
        return view;
    }

    public final ServiceContext getViewModel() {
        return (ServiceContext) viewModel.getValue();
    }

    @Override
    public void onBackPressed() {
        // A registered back handler takes over completely and skips every rule below.
        Function0 handler = this.getBackHandler();
        if (handler != null) {
            handler.invoke();
            return;
        }
        if (getViewModel().getSdkState().shouldFinishSdk()) {
            // When the SDK should finish, only the optional action runs, and super.onBackPressed
            // is not called in this branch.
            Function0 finishHandler = this.onBackPressedAction;
            if (finishHandler != null) {
                finishHandler.invoke();
            }
        } else if ((Boolean) isOnlyMethod.getValue()) {
            // With a single payment method, leaving the transfer screen ends the payment.
            FragmentManager supportFragmentManager = getSupportFragmentManager();
            // Ends the SDK with code 2 only when PayTransferFragment is the only fragment; a
            // deeper stack pops normally through super.
            if (supportFragmentManager.getFragments().size() == 1) {
                if (supportFragmentManager.getFragments().get(0) instanceof PayTransferFragment) {
                    WellarenPaymentSDK.Companion.getInstance()
                            .finish$payment_sdk_proRelease(this, 2, new ResponseObject(-1, null, ""));
                    return;
                }
            }
            super.onBackPressed();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.activity_pay_transfer);
        getViewModel().getSdkState().shouldFinishSdkChanges().subscribe(new Consumer() {
            @Override
            public void accept(Object value) {
                Boolean shouldFinishSdk = (Boolean) value;
                AppCompatImageView view = (WellarenImageView) PayTransferActivity.this.findCachedViewById(R.id.iv_back);
                if (view != null) {
                    view.setImageResource(shouldFinishSdk.booleanValue() ? R.drawable.ic_close : R.drawable.ic_back);
                }
            }
        });
        View backButton = (WellarenImageView) findCachedViewById(R.id.iv_back);
        if (backButton != null) {
            backButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public final void onClick(View view) {
                    PayTransferActivity.this.onBackPressed();
                }
            });
        }
        // The extra is mandatory, so a missing wrapper throws before any payment data is read.
        Parcelable parcelableExtra = getIntent().getParcelableExtra("py_wrapper_extra");
        if (parcelableExtra == null) {
            Intrinsics.throwNpe();
        }
        PreOrderMethod paymentInfo = (PreOrderMethod) parcelableExtra;
        CreatePreOrderResponse response = paymentInfo.preOrderResponse;
        ((ResultCallback) resultDispatcher.getValue()).onError(
                new PaymentResult.QRPay(response, paymentInfo.method, null, null, response.getCashAmount()));
    }

    /**
     * The transfer screens navigate through the view model's navigator.
     */
    @Override
    public Object getNavigator() {
        // Returns the same lazily built navigator that onCreate sends the QRPay result to.
        return resultDispatcher.getValue();
    }

    public static final class Companion {
    }
}
