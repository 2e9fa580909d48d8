/*
 * Shows a QR payment screen with one tab per payment system, the order number and QR image, two
 * grids of supported apps split by deep-link support, and save and share controls. User input is
 * exposed as QrPaymentView observables: tab selections, app clicks, order-info values, the order
 * argument, save snapshots and share clicks. State returns through render, and one-off actions
 * return through onAction. The order-info BehaviorSubject holds 0 while the screen is resumed. It
 * holds -1 after a pause or a successful order, and render re-sends 0 when the pre-order changes.
 * Views are found through a per-id cache, which releaseViews empties when the view is destroyed.
 */
package app.paymentqr;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.Pair;
import kotlin.Unit;

import kotlin.collections.CollectionsKt;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

import app.payment.PaymentResult;
import app.payment.QrPaymentInfo;
import app.payment.navigation.PaymentNavigator;
import app.payment.ui.CustomSnackbar;
import app.payment.ui.GridItemDecoration;

import app.wellaren.appselector.AppListAdapter;

import vn.wellaren.paymentsdk.R;

import app.payment.PaymentAction;
import app.payment.PaymentState;
import app.payment.PaymentReducer;

import tabs.PaymentTab;

import rx.TabSelectionOnSubscribe;

import io.reactivex.subjects.BehaviorSubject;
import io.reactivex.subjects.PublishSubject;

import mvp.Action;
import mvp.ActionListener;
import mvp.BaseFragment;
import mvp.BasePaymentFragment;
import mvp.MvpPresenter;

import io.reactivex.Observable;

import payment2.LnLoggingKt;
import payment2.ServiceLocator;

import io.reactivex.functions.Function;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import vn.wellaren.core.ext.CommonExtKt;
import vn.wellaren.core.ext.RxExtKt;
import vn.wellaren.core.ext.ViewExtKt;
import vn.wellaren.core.service.FileManager;
import vn.wellaren.core.service.ProgressService;
import vn.wellaren.core.util.Ln;
import vn.wellaren.core.widget.WellarenAlertDialog;
import vn.wellaren.model.CommonException;
import vn.wellaren.model.WellarenException;
import vn.wellaren.paymentsdk.WellarenPaymentSDK;
import vn.wellaren.paymentsdk.data.model.CreatePreOrderResponse;
import vn.wellaren.paymentsdk.data.model.GetOrderInfoResponse;
import vn.wellaren.paymentsdk.data.model.OrderStatus;
import vn.wellaren.paymentsdk.data.model.PaymentMethod;
import vn.wellaren.paymentsdk.data.model.PaymentSystemsInfo;
import vn.wellaren.paymentsdk.data.model.ResponseData;
import vn.wellaren.paymentsdk.data.model.ResponseObject;
import vn.wellaren.paymentsdk.data.model.SupportedApp;
import vn.wellaren.paymentsdk.data.model.SupportedQR;
import vn.wellaren.paymentsdk.widget.PYTabs;

public final class QrPaymentFragment extends BaseFragment<QrPaymentView, QrPaymentPresenter> implements QrPaymentView, ActionListener {

    /**
     * Initializer for the direct-app grid's adapter, which uses the item_direct_app layout. It is
     * an inner class, so the SupportedAppSelected handler it passes itself to can reach this
     * fragment through outer.
     */
    final class DirectAppsAdapterInit extends Lambda implements Function0 {
        /**
         * The fragment whose app-link subject SupportedAppSelected feeds.
         */
        public final QrPaymentFragment outer = QrPaymentFragment.this;

        public DirectAppsAdapterInit() {
            super(0);
        }

        @Override
        public Object invoke() {
            return new AppListAdapter(R.layout.item_direct_app, WellarenPaymentSDK.Companion.getCoreComponent$payment_sdk_proRelease().getImageService(), new SupportedAppSelected(this));
        }
    }

    /**
     * Negative-button listener of the storage explanation dialog built in
     * onRequestPermissionsResult. Closing the dialog shows the same download-failure snackbar as a
     * plain denial, and shows nothing if no snackbar exists yet.
     */
    final class NegativeDialogAction extends Lambda implements Function1 {
        public NegativeDialogAction() {
            super(1);
        }

        @Override
        public Object invoke(Object it) {
            QrPaymentFragment fragment = QrPaymentFragment.this;
            CustomSnackbar currentSnackbar = fragment.snackbar;
            if (currentSnackbar != null) {
                String message = fragment.getString(R.string.text_qr_code_download_failure);
                currentSnackbar.show(R.drawable.ic_qr_download_failure, message, () -> kotlin.Unit.INSTANCE);
            }
            return Unit.INSTANCE;
        }
    }

    /**
     * Positive-button listener of that dialog. It opens the system app-details settings screen for
     * this package so storage access can be granted there. Without a context, the package part of
     * the URI is null.
     */
    final class OpenSettingsAction extends Lambda implements Function1 {
        public OpenSettingsAction() {
            super(1);
        }

        @Override
        public Object invoke(Object it) {
            Intent intent = new Intent("android.settings.APPLICATION_DETAILS_SETTINGS");
            Context context = QrPaymentFragment.this.getContext();
            intent.setData(Uri.fromParts("package", context != null ? context.getPackageName() : null, null));
            QrPaymentFragment.this.startActivity(intent);
            return Unit.INSTANCE;
        }
    }

    public static final Companion Companion = new Companion();
    /**
     * Lazy PublishSubject behind appClicks. hide() exposes it only as an Observable, so
     * subscribers cannot push values into it, and they receive only clicks made after they
     * subscribe.
     */
    public final Lazy appLinkSubject$delegate;
    /**
     * Created in onViewCreated and never cleared. Every use checks it for null, so messages before
     * that point are dropped.
     */
    public CustomSnackbar snackbar;
    /**
     * Lazy BehaviorSubject exposed as providerPositions. It is fed 0 on resume, -1 on pause or a
     * successful order, and 0 again from render when the pre-order changes.
     */
    public final Lazy orderInfoSubject$delegate;
    public final Lazy scanAppsAdapter$delegate;
    public final int titleRes = R.string.title_qr_payment;
    public final Lazy coreComponent$delegate;
    public final Lazy directAppsAdapter$delegate;
    /**
     * Maps a view id to the view found under getView(). It is created on first lookup and emptied
     * by releaseViews, so views from a destroyed layout are not handed out again.
     */
    public HashMap _$_findViewCache;
    /**
     * The pre-order on show when render last ran: another tab's pre-order restarts the polling,
     * which reads the order it polls when providerPositions emits.
     */
    public CreatePreOrderResponse polledPreOrder;

    public final BehaviorSubject getOrderInfoSubject() {
        return (BehaviorSubject) this.orderInfoSubject$delegate.getValue();
    }

    /**
     * Its API client keeps the storage-permission-asked flag that onRequestPermissionsResult reads
     * and sets.
     */
    public final ServiceLocator getCoreComponent() {
        return (ServiceLocator) this.coreComponent$delegate.getValue();
    }

    public final AppListAdapter getDirectAppsAdapter() {
        return (AppListAdapter) this.directAppsAdapter$delegate.getValue();
    }

    public final AppListAdapter getScanAppsAdapter() {
        return (AppListAdapter) this.scanAppsAdapter$delegate.getValue();
    }

    @Override
    public int getLayoutResId() {
        return R.layout.fragment_qr_payment;
    }

    @Override
    public int getTitleResId() {
        return titleRes;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // setUpViews runs before the snackbar exists, and both need the view passed in here.
        // getView() already returns that view, so cached lookups find the new hierarchy.
        this.setUpViews();
        this.snackbar = new CustomSnackbar(view, -1);
    }

    @Override
    public void onResume() {
        super.onResume();
        // The latest value tells subscribers whether the screen is in front. render only re-sends
        // 0 while this value is 0, so a paused screen is not restarted by a state change.
        getOrderInfoSubject().onNext(0);
    }

    @Override
    public void onPause() {
        super.onPause();
        getOrderInfoSubject().onNext(-1);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        this.releaseViews();
    }

    @Override
    public void onDestroy() {
        // The adapters are fragment-scoped lazies that outlive view recreation, so their
        // disposables are released here rather than in onDestroyView. Calling the getters here
        // creates an adapter that was never used, which needs the SDK core component.
        getDirectAppsAdapter().disposables.dispose();
        getScanAppsAdapter().disposables.dispose();
        super.onDestroy();
    }

    /**
     * Reads the QrPaymentInfo argument stored under py_payment_process_payment_info and builds one
     * tab per payment system, in list order. A missing argument or list gives no tabs. It then
     * attaches the direct-app adapter in a three-column vertical grid with spacing and the
     * scan-app adapter in a two-row horizontal grid.
     */
    public final void setUpViews() {
        Bundle arguments = this.getArguments();
        List<PaymentSystemsInfo> paymentSystems = null;
        QrPaymentInfo wrapper;
        if (arguments != null) {
            wrapper = (QrPaymentInfo) arguments.getParcelable("py_payment_process_payment_info");
        } else {
            wrapper = null;
        }
        if (wrapper != null) {
            paymentSystems = wrapper.paymentSystemsInfo;
        }
        if (paymentSystems == null) {
            paymentSystems = CollectionsKt.emptyList();
        }

        // A null source-type name becomes an empty label, so each payment system still gets a tab
        // and tab positions stay aligned with the list.
        List<PaymentTab> tabs = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(paymentSystems, 10));
        for (PaymentSystemsInfo info : paymentSystems) {
            String sourceTypeName = info.getPaymentSourceTypeName();
            if (sourceTypeName == null) {
                sourceTypeName = "";
            }
            tabs.add(new PaymentTab(sourceTypeName));
        }

        PYTabs.setTabs((PYTabs) this._$_findCachedViewById(R.id.pyTabs), tabs, 0, 2);
        RecyclerView directAppsView = (RecyclerView) this._$_findCachedViewById(R.id.rcv_directly_apps);
        directAppsView.setAdapter(getDirectAppsAdapter());
        directAppsView = (RecyclerView) this._$_findCachedViewById(R.id.rcv_directly_apps);
        directAppsView.setLayoutManager(new GridLayoutManager(this.getHostContext(), 3));
        ((RecyclerView) this._$_findCachedViewById(R.id.rcv_directly_apps)).addItemDecoration(new GridItemDecoration(3, this.getResources().getDimensionPixelSize(R.dimen.app_grid_spacing), false, false));
        RecyclerView scanAppsView = (RecyclerView) this._$_findCachedViewById(R.id.rcv_scan_qr_apps);
        scanAppsView.setAdapter(getScanAppsAdapter());
        scanAppsView = (RecyclerView) this._$_findCachedViewById(R.id.rcv_scan_qr_apps);
        // Horizontal grid with two rows
        scanAppsView.setLayoutManager(new GridLayoutManager(this.getHostContext(), 2, 0, false));
    }

    /**
     * Called from onDestroyView. After the clear, the next cached lookup searches the newly
     * inflated view instead of returning views from the old one.
     */
    @Override
    public void releaseViews() {
        HashMap cache = this._$_findViewCache;
        if (cache != null) {
            cache.clear();
        }
    }

    /**
     * Every dependency is lazy, so construction touches neither the SDK core component nor the
     * adapters. Each value is built on its first getter call and then reused for the life of the
     * fragment.
     */
    public QrPaymentFragment() {
        this.coreComponent$delegate = LazyKt.lazy((Function0) CoreComponentProvider.INSTANCE);
        this.orderInfoSubject$delegate = LazyKt.lazy((Function0) OrderInfoSubjectFactory.INSTANCE);
        this.appLinkSubject$delegate = LazyKt.lazy((Function0) AppLinkSubjectFactory.INSTANCE);
        this.scanAppsAdapter$delegate = LazyKt.lazy((Function0) AppListAdapterFactory.INSTANCE);
        this.directAppsAdapter$delegate = LazyKt.lazy((Function0) new DirectAppsAdapterInit());
    }

    @Override
    public Observable tabSelections() {
        // The tabs are looked up when this method runs, so it must be called while the view
        // exists.
        PYTabs tabs = (PYTabs) this._$_findCachedViewById(R.id.pyTabs);
        return Observable.create(new TabSelectionOnSubscribe(tabs));
    }

    @Override
    public Observable appClicks() {
        return ((PublishSubject) this.appLinkSubject$delegate.getValue()).hide();
    }

    @Override
    public Observable providerPositions() {
        // The subject itself is returned, so a new subscriber immediately gets the latest 0 or -1
        // if one was sent.
        return this.getOrderInfoSubject();
    }

    @Override
    public Observable orderSelections() {
        Bundle arguments = this.getArguments();
        // Reads the same argument as setUpViews and emits it once, after which the Observable
        // completes.
        QrPaymentInfo wrapper = arguments != null ? (QrPaymentInfo) arguments.getParcelable("py_payment_process_payment_info") : null;
        // As in setUpViews, missing arguments are no error: nothing is emitted.
        return wrapper != null ? Observable.just(wrapper) : Observable.empty();
    }

    @Override
    public Observable saveRequests() {
        // Each click on the save layout becomes a Pair of whether storage writes are allowed and a
        // bitmap snapshot of the QR frame. The bitmap is null if the frame is not found.
        // throttleFirst keeps the first click and drops the rest within 1000 ms. For example,
        // clicks at 0, 400 and 1200 ms give emissions for 0 and 1200.
        return RxExtKt.clicks((LinearLayout) this._$_findCachedViewById(R.id.layoutSaveQr)).throttleFirst(1000L, TimeUnit.MILLISECONDS).map(new Function() {

            @Override
            public Object apply(Object it) {
                int sdkInt = Build.VERSION.SDK_INT;
                Bitmap bitmap = null;
                Pair pair;
                // The storage permission is only checked up to Android P
                if (Build.VERSION_CODES.P >= sdkInt) {
                    // After P, the other branch reports the permission as granted without checking.
                    Boolean granted = ContextCompat.checkSelfPermission(QrPaymentFragment.this.requireContext(), "android.permission.WRITE_EXTERNAL_STORAGE") == PackageManager.PERMISSION_GRANTED;
                    View qrFrame = (ConstraintLayout) QrPaymentFragment.this._$_findCachedViewById(R.id.layout_qr_frame);
                    if (qrFrame != null) {
                        // The bitmap is sized to the frame's current layout and filled by drawing
                        // the frame onto a Canvas, so it captures the frame as currently rendered.
                        bitmap = Bitmap.createBitmap(qrFrame.getWidth(), qrFrame.getHeight(), Bitmap.Config.ARGB_8888);
                        qrFrame.draw(new Canvas(bitmap));
                    }
                    pair = new Pair(granted, bitmap);
                } else {
                    Boolean granted = Boolean.TRUE;
                    View qrFrame = (ConstraintLayout) QrPaymentFragment.this._$_findCachedViewById(R.id.layout_qr_frame);
                    if (qrFrame != null) {
                        bitmap = Bitmap.createBitmap(qrFrame.getWidth(), qrFrame.getHeight(), Bitmap.Config.ARGB_8888);
                        qrFrame.draw(new Canvas(bitmap));
                    }
                    pair = new Pair(granted, bitmap);
                }
                return pair;
            }
        });
    }

    @Override
    public Observable permissionResults() {
        // Each share-layout click becomes true, and debounce lets a value through only after 150
        // ms with no further click. Taps at 0, 100 and 200 ms give one value at about 350 ms. No
        // permission is checked on this path.
        return RxExtKt.clicks((LinearLayout) this._$_findCachedViewById(R.id.layoutShareQr)).map(it -> Boolean.TRUE).debounce(150L, TimeUnit.MILLISECONDS);
    }

    @Override
    public MvpPresenter createPresenter() {
        // The presenter gets a new PaymentReducer, a ProgressService over the host activity and
        // the content resolver. It also gets a QrOrderInteractor built from the SDK session store,
        // the payment option and its transaction type, and the tracking and image services.
        // requireContext and requireActivity throw if the fragment is not attached.
        return new QrPaymentPresenter(new PaymentReducer(), new ProgressService(this.getProgressView()), this.requireContext().getContentResolver(), new QrOrderInteractor(WellarenPaymentSDK.Companion.getCoreComponent$payment_sdk_proRelease().getSessionStore(), WellarenPaymentSDK.Companion.getInstance().getPaymentOption().getTransactionType(), WellarenPaymentSDK.Companion.getInstance().getPaymentOption(), WellarenPaymentSDK.Companion.getCoreComponent$payment_sdk_proRelease().getTrackingService(), WellarenPaymentSDK.Companion.getCoreComponent$payment_sdk_proRelease().getImageService()));
    }

    @Override
    public void render(PaymentState state) {
        Double paidAmount = null;
        // The pre-orders are compared by reference, so any new response object counts as a change,
        // even an equal one. Example: a tab switch replaces pre-order A with B while the subject
        // holds 0, so 0 is sent again. While paused the subject holds -1 and nothing is sent.
        if (state.getPreOrderResponse() != polledPreOrder && Integer.valueOf(0).equals(getOrderInfoSubject().getValue())) {
            getOrderInfoSubject().onNext(0);
        }
        // This is stored before the early return in the success branch, so the next render always
        // compares against this state's pre-order.
        polledPreOrder = state.getPreOrderResponse();
        if (state.getPreOrderResponse() != null) {
            AppCompatTextView orderNoView = (AppCompatTextView) this._$_findCachedViewById(R.id.tvOrderNo);
            SupportedQR qr = state.getQr();
            orderNoView.setText(qr != null ? qr.getOrderNo() : null);
            AppCompatImageView qrImageView = (AppCompatImageView) this._$_findCachedViewById(R.id.ivQrCode);
            Map qrBitmaps = state.qrBitmaps;
            SupportedQR currentQr = state.getQr();
            // The bitmap is looked up in qrBitmaps by the current QR's value. No QR, or no entry
            // for its value, sets a null bitmap and clears the image.
            qrImageView.setImageBitmap((Bitmap) qrBitmaps.get(currentQr != null ? currentQr.getQrValue() : null));
            PaymentSystemsInfo paymentSystemsInfo = state.paymentSystemsInfo;
            Integer paymentSourceType = paymentSystemsInfo != null ? paymentSystemsInfo.getPaymentSourceType() : null;
            // Only payment source type 0 shows the multi-function row and the QR frame group. A
            // null or any other type hides both.
            if (paymentSourceType != null && paymentSourceType == 0) {
                RelativeLayout multiFunctionLayout = (RelativeLayout) this._$_findCachedViewById(R.id.layout_multi_function);
                ViewExtKt.visible(multiFunctionLayout);
                Group qrFrameGroup = (Group) this._$_findCachedViewById(R.id.group_qr_frame);
                ViewExtKt.visible(qrFrameGroup);
            } else {
                RelativeLayout multiFunctionLayout = (RelativeLayout) this._$_findCachedViewById(R.id.layout_multi_function);
                ViewExtKt.gone(multiFunctionLayout);
                Group qrFrameGroup = (Group) this._$_findCachedViewById(R.id.group_qr_frame);
                ViewExtKt.gone(qrFrameGroup);
            }

            SupportedQR appsQr = state.getQr();
            List<SupportedApp> supportedApps = appsQr != null ? appsQr.getSupportedApps() : null;
            if (supportedApps == null) {
                supportedApps = CollectionsKt.emptyList();
            }

            // Supported apps are split by isSupportedDeepLink into the direct grid and the scan
            // grid, and each keeps its source order. For example, [A deep, B, C deep] gives direct
            // [A, C] and scan [B]. An empty side hides both its title layout and its list.
            List<SupportedApp> directApps = new ArrayList<>();
            for (SupportedApp app : supportedApps) {
                if (app.isSupportedDeepLink()) {
                    directApps.add(app);
                }
            }

            this.getDirectAppsAdapter().updateItems(directApps);
            if (directApps.isEmpty()) {
                LinearLayout directAppsLayout = (LinearLayout) this._$_findCachedViewById(R.id.layout_list_directly_apps);
                ViewExtKt.gone(directAppsLayout);
                RecyclerView directAppsView = (RecyclerView) this._$_findCachedViewById(R.id.rcv_directly_apps);
                ViewExtKt.gone(directAppsView);
            } else {
                LinearLayout directAppsLayout = (LinearLayout) this._$_findCachedViewById(R.id.layout_list_directly_apps);
                ViewExtKt.visible(directAppsLayout);
                RecyclerView directAppsView = (RecyclerView) this._$_findCachedViewById(R.id.rcv_directly_apps);
                ViewExtKt.visible(directAppsView);
            }

            List<SupportedApp> scanApps = new ArrayList<>();
            for (SupportedApp app : supportedApps) {
                if (!app.isSupportedDeepLink()) {
                    scanApps.add(app);
                }
            }

            this.getScanAppsAdapter().updateItems(scanApps);
            if (scanApps.isEmpty()) {
                LinearLayout scanAppsLayout = (LinearLayout) this._$_findCachedViewById(R.id.layout_list_scan_apps);
                ViewExtKt.gone(scanAppsLayout);
                RecyclerView scanAppsView = (RecyclerView) this._$_findCachedViewById(R.id.rcv_scan_qr_apps);
                ViewExtKt.gone(scanAppsView);
            } else {
                LinearLayout scanAppsLayout = (LinearLayout) this._$_findCachedViewById(R.id.layout_list_scan_apps);
                ViewExtKt.visible(scanAppsLayout);
                RecyclerView scanAppsView = (RecyclerView) this._$_findCachedViewById(R.id.rcv_scan_qr_apps);
                ViewExtKt.visible(scanAppsView);
            }

            ConstraintLayout frameLayout = (ConstraintLayout) this._$_findCachedViewById(R.id.layout_qr_frame);
            // The QR frame and the share and download row show whenever a pre-order exists, even
            // if the QR or its bitmap is missing.
            ViewExtKt.visible(frameLayout);
            frameLayout = (ConstraintLayout) this._$_findCachedViewById(R.id.layout_share_download);
            ViewExtKt.visible(frameLayout);
        } else {
            ConstraintLayout frameLayout = (ConstraintLayout) this._$_findCachedViewById(R.id.layout_qr_frame);
            ViewExtKt.gone(frameLayout);
            frameLayout = (ConstraintLayout) this._$_findCachedViewById(R.id.layout_share_download);
            ViewExtKt.gone(frameLayout);
            LinearLayout directAppsLayout = (LinearLayout) this._$_findCachedViewById(R.id.layout_list_directly_apps);
            ViewExtKt.gone(directAppsLayout);
            RecyclerView directAppsView = (RecyclerView) this._$_findCachedViewById(R.id.rcv_directly_apps);
            ViewExtKt.gone(directAppsView);
            LinearLayout scanAppsLayout = (LinearLayout) this._$_findCachedViewById(R.id.layout_list_scan_apps);
            ViewExtKt.gone(scanAppsLayout);
            RecyclerView scanAppsView = (RecyclerView) this._$_findCachedViewById(R.id.rcv_scan_qr_apps);
            ViewExtKt.gone(scanAppsView);
        }

        GetOrderInfoResponse orderInfo = state.orderInfo;
        OrderStatus status = orderInfo != null ? orderInfo.getOrderStatus() : null;
        OrderStatus successStatus = OrderStatus.SUCCESS;
        if (status == successStatus) {
            // On SUCCESS the subject gets -1, the same value as onPause, and later renders will
            // not re-send 0 while it stays there. A result is then built and handed on.
            getOrderInfoSubject().onNext(-1);
            int code = successStatus.getCode();
            QrPaymentInfo amountInfo = state.paymentInfo;
            CreatePreOrderResponse amountOrder;
            double amount;
            // The amount and order id come from the argument's pre-order in state.paymentInfo, not
            // from state.getPreOrderResponse(). A missing one gives 0.0 and null.
            if (amountInfo != null && (amountOrder = amountInfo.preOrderResponse) != null) {
                amount = amountOrder.getCashAmount();
            } else {
                amount = 0.0D;
            }

            QrPaymentInfo orderIdInfo = state.paymentInfo;
            CreatePreOrderResponse orderIdOrder;
            String orderId;
            if (orderIdInfo != null && (orderIdOrder = orderIdInfo.preOrderResponse) != null) {
                orderId = orderIdOrder.getOrderId();
            } else {
                orderId = null;
            }

            ResponseData resp = new ResponseData(null, null, null, orderId, null, null, 0.0D, amount, null, null, 0, new ArrayList<>(), null, null, null);
            // The response carries the SUCCESS status code, and only the order id and amount in
            // ResponseData come from state.
            ResponseObject responseObject = new ResponseObject(code, resp, "");
            QrPaymentInfo methodInfo = state.paymentInfo;
            if (methodInfo != null) {
                PaymentMethod method = methodInfo.method;
                // When the payment method disables the result screen, the SDK finishes straight
                // away with this response, and the return skips the navigator.
                if (method != null && method.getDisabledPaymentResult()) {
                    WellarenPaymentSDK.Companion.getInstance().finish$payment_sdk_proRelease(this.getActivity(), 0, responseObject);
                    return;
                }
            }

            PaymentNavigator navigator = (PaymentNavigator) this.getNavigator();
            QrPaymentInfo cashInfo = state.paymentInfo;
            if (cashInfo != null) {
                CreatePreOrderResponse cashOrder = cashInfo.preOrderResponse;
                if (cashOrder != null) {
                    paidAmount = cashOrder.getCashAmount();
                }
            }

            // paidAmount repeats the cash-amount lookup above as a nullable value, and orZero
            // turns null into 0.0 before PaymentResult is built.
            double orZero = CommonExtKt.orZero(paidAmount);
            navigator.openBank(new PaymentResult(0, orZero, null, responseObject, 4), false);
        }
    }

    @Override
    public void onAction(Action action, Object stateObject) {
        // Actions arrive with the state current at that time. Action types not matched below are
        // ignored.
        PaymentState state = (PaymentState) stateObject;
        if (action instanceof PaymentAction.RequestStoragePermission) {
            // Request code 2124 is matched in onRequestPermissionsResult, which replays the save
            // click once the permission is granted.
            this.requestPermissions(new String[]{"android.permission.WRITE_EXTERNAL_STORAGE"}, 2124);
        } else {
            PaymentMethod method = null;
            if (action instanceof PaymentAction.SaveImageResult) {
                PaymentAction.SaveImageResult result = (PaymentAction.SaveImageResult) action;
                // A successful save with a non-empty path is passed to MediaScannerConnection so
                // the image is added to the media store. The snackbar reports success or failure
                // whenever one exists.
                if (result.success && result.path.length() > 0) {
                    MediaScannerConnection.scanFile(this.requireContext(), new String[]{result.path}, new String[]{"image/jpg"}, null);
                }

                if (result.success) {
                    CustomSnackbar currentSnackbar = this.snackbar;
                    if (currentSnackbar != null) {
                        String message = this.getString(R.string.text_qr_code_downloaded);
                        currentSnackbar.show(R.drawable.ic_qr_download_success, message, () -> kotlin.Unit.INSTANCE);
                    }
                } else {
                    CustomSnackbar currentSnackbar = this.snackbar;
                    if (currentSnackbar != null) {
                        String message = this.getString(R.string.text_qr_code_download_failure);
                        currentSnackbar.show(R.drawable.ic_qr_download_failure, message, () -> kotlin.Unit.INSTANCE);
                    }
                }
            } else if (action instanceof PaymentAction.ShareQr) {
                // Snapshots the QR frame to a file and opens its URI. A missing frame shows a
                // generic error. An IOException is logged and the generic error is shown.
                View qrFrame = (ConstraintLayout) this._$_findCachedViewById(R.id.layout_qr_frame);
                Bitmap bitmap;
                if (qrFrame == null) {
                    bitmap = null;
                } else {
                    bitmap = Bitmap.createBitmap(qrFrame.getWidth(), qrFrame.getHeight(), Bitmap.Config.ARGB_8888);
                    qrFrame.draw(new Canvas(bitmap));
                }

                if (bitmap == null) {
                    this.showError(new CommonException(0, null, 0, 7, null));
                } else {
                    try {
                        ((PaymentNavigator) this.getNavigator()).openUri(FileManager.INSTANCE.saveBitmap(this.getHostContext(), bitmap));
                    } catch (IOException e) {
                        LnLoggingKt.logThrowable(Ln.INSTANCE, e);
                        this.showError(new CommonException(0, null, 0, 7, null));
                    }
                }
            } else if (action instanceof PaymentAction.SubmitPaymentAction) {
                Pair pair = ((PaymentAction.SubmitPaymentAction) action).pair;
                // The pair holds the id first and the tracking ticket second.
                String pairId = (String) pair.getFirst();
                String trackingTicket = (String) pair.getSecond();
                PaymentNavigator navigator = (PaymentNavigator) this.getNavigator();
                CreatePreOrderResponse orderResp = state.getPreOrderResponse();
                // Both the pre-order and the payment method are required. If either is null, an
                // IllegalArgumentException is thrown and the payment is not submitted.
                if (orderResp == null) {
                    throw new IllegalArgumentException("Required value was null.".toString());
                }

                QrPaymentInfo paymentInfo = state.paymentInfo;
                PaymentMethod paymentMethod = paymentInfo != null ? paymentInfo.method : method;
                if (paymentMethod == null) {
                    throw new IllegalArgumentException("Required value was null.".toString());
                }
                navigator.submitPayment(trackingTicket, pairId, paymentMethod, orderResp, false, false, new UnsupportedAppAction(this));
            } else if (action instanceof PaymentAction.ShowError) {
                // Shows a fixed payment-error message and reads nothing from the action.
                this.showError(new WellarenException(0, null, R.string.text_payment_error, 3, null));
            } else if (action instanceof PaymentAction.ResetQr) {
                ((AppCompatImageView) this._$_findCachedViewById(R.id.ivQrCode)).setImageBitmap(null);
                // Clears the QR image and hides both app lists, then shows the action's error.
                // Unlike render without a pre-order, it leaves the QR frame and the share row
                // visible.
                LinearLayout directAppsLayout = (LinearLayout) this._$_findCachedViewById(R.id.layout_list_directly_apps);
                ViewExtKt.gone(directAppsLayout);
                RecyclerView directAppsView = (RecyclerView) this._$_findCachedViewById(R.id.rcv_directly_apps);
                ViewExtKt.gone(directAppsView);
                LinearLayout scanAppsLayout = (LinearLayout) this._$_findCachedViewById(R.id.layout_list_scan_apps);
                ViewExtKt.gone(scanAppsLayout);
                RecyclerView scanAppsView = (RecyclerView) this._$_findCachedViewById(R.id.rcv_scan_qr_apps);
                ViewExtKt.gone(scanAppsView);
                this.showError(((PaymentAction.ResetQr) action).error);
            }
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        CustomSnackbar currentSnackbar;
        // Only request 2124 with non-empty results is handled, and only the first permission and
        // result are read.
        if (requestCode == 2124 && permissions.length > 0 && grantResults.length > 0) {
            if (Intrinsics.areEqual(permissions[0], "android.permission.WRITE_EXTERNAL_STORAGE") && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                // Permission granted: repeat the save click
                this.requireView().post(new Runnable() {
                    @Override
                    public final void run() {
                        // Posting runs the click after this callback returns. The save view is
                        // looked up when the post runs, and a missing one is skipped, so
                        // saveRequests runs again with the permission now granted.
                        View saveView = (LinearLayout) QrPaymentFragment.this._$_findCachedViewById(R.id.layoutSaveQr);
                        if (saveView != null) {
                            saveView.performClick();
                        }
                    }
                });
            } else if (!this.shouldShowRequestPermissionRationale("android.permission.WRITE_EXTERNAL_STORAGE") && !this.getCoreComponent().getApiClient().isStoragePermissionAsked()) {
                // First denial with no rationale to show: the flag is stored through the API
                // client, and the next denial shows the settings dialog instead of only the
                // snackbar.
                this.getCoreComponent().getApiClient().setStoragePermissionAsked(true);
                currentSnackbar = this.snackbar;
                if (currentSnackbar != null) {
                    String message = this.getString(R.string.text_qr_code_download_failure);
                    currentSnackbar.show(R.drawable.ic_qr_download_failure, message, () -> kotlin.Unit.INSTANCE);
                }
            } else if (this.getCoreComponent().getApiClient().isStoragePermissionAsked()) {
                // Once the flag is set, each denial opens a confirm-mode dialog that explains the
                // need for storage. Settings opens the app-details screen, and Close shows the
                // failure snackbar.
                Context context = this.requireContext();
                WellarenAlertDialog.Builder builder = new WellarenAlertDialog.Builder(context).setConfirmMode(true);
                String text = this.requireContext().getString(R.string.text_payment_sdk_title);
                builder = builder.setTitle(text);
                text = this.requireContext().getString(R.string.text_ext_storage_explanation);
                builder = builder.setMessage(text);
                text = this.requireContext().getString(R.string.py_text_close);
                builder = builder.setNegativeButtonTitle(text);
                text = this.getString(R.string.text_settings);
                builder.setPositiveButtonTitle(text).setPositiveButtonListener(new OpenSettingsAction()).setNegativeButtonListener(new NegativeDialogAction()).create().show();
            } else {
                // Reached when a rationale can be shown and the flag is not yet set: only the
                // failure snackbar appears, and the flag stays unset.
                currentSnackbar = this.snackbar;
                if (currentSnackbar != null) {
                    String message = this.getString(R.string.text_qr_code_download_failure);
                    currentSnackbar.show(R.drawable.ic_qr_download_failure, message, () -> kotlin.Unit.INSTANCE);
                }
            }
        }
    }

    /**
     * Returns null without caching when there is no view. A null result from findViewById is
     * stored, but get then returns null, so that id is searched again on every call.
     */
    public View _$_findCachedViewById(int viewId) {
        if (this._$_findViewCache == null) {
            this._$_findViewCache = new HashMap();
        }

        View view = (View) this._$_findViewCache.get(viewId);
        if (view == null) {
            View root = this.getView();
            if (root == null) {
                return null;
            }

            view = root.findViewById(viewId);
            this._$_findViewCache.put(viewId, view);
        }

        return view;
    }

    /**
     * The context the app lists and the shared QR file are made with.
     */
    public final Context getHostContext() {
        // requireContext throws when the fragment is not attached, so both the grids and the share
        // path need an attached fragment.
        return this.requireContext();
    }

    /**
     * The activity the presenter's loading dialog is shown over.
     */
    public final android.app.Activity getProgressView() {
        return this.requireActivity();
    }

    public static final class Companion {
    }
}
