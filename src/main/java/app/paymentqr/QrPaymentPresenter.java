/*
 * Presenter for the QR payment screen: in onStart it turns six view event streams into
 * PaymentAction streams and hands them, with a StateRenderer for the view, to dispatchActions.
 * Order selection builds the first QR order, tab selection creates or reuses a pre-order per
 * payment system, app clicks fetch an app link, save requests write the QR image, permission
 * results become share actions, and provider positions start polling order status. Most handlers
 * read the store's current state (info, preOrders, systemsInfo) when an event arrives, so what
 * they do depends on actions already reduced. onDestroy clears the cached pre-orders and QR codes.
 */
package app.paymentqr;

import kotlin.jvm.internal.Intrinsics;
import android.content.ContentResolver;
import android.graphics.Bitmap;
import app.payment.PaymentAction;
import app.payment.PaymentReducer;
import app.payment.PaymentState;
import app.payment.QrPaymentInfo;
import app.payment.ui.ImageSaver;
import tabs.PaymentTab;
import io.reactivex.schedulers.Schedulers;
import kotlin.Pair;
import kotlin.TuplesKt;
import mvp.BasePresenter;
import mvp.BaseView;
import mvp.Store;
import io.reactivex.Observable;
import io.reactivex.Single;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Function;
import io.reactivex.functions.Predicate;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.TimeUnit;
import vn.wellaren.core.service.ProgressService;
import vn.wellaren.core.util.RxUtils;
import vn.wellaren.model.Order;
import vn.wellaren.paymentsdk.data.model.AppLinkRequest;
import vn.wellaren.paymentsdk.data.model.CreatePreOrderRequest;
import vn.wellaren.paymentsdk.data.model.CreatePreOrderResponse;
import vn.wellaren.paymentsdk.data.model.PaymentMethod;
import vn.wellaren.paymentsdk.data.model.PaymentSystemsInfo;
import vn.wellaren.paymentsdk.data.model.SupportedApp;
import vn.wellaren.paymentsdk.data.model.SupportedQR;

public final class QrPaymentPresenter extends BasePresenter {
    public final ProgressService progressService;
    public final ContentResolver contentResolver;
    /**
     * Also read directly by ProviderOrderLoader through this field.
     */
    public final QrOrderInteractor interactor;

    public QrPaymentPresenter(PaymentReducer paymentReducer, ProgressService progressService, ContentResolver contentResolver, QrOrderInteractor qrOrderInteractor) {
        Intrinsics.checkNotNullParameter(paymentReducer, "reducer");
        Intrinsics.checkNotNullParameter(progressService, "progressService");
        Intrinsics.checkNotNullParameter(contentResolver, "contentResolver");
        Intrinsics.checkNotNullParameter(qrOrderInteractor, "interactor");
        this.progressService = progressService;
        this.contentResolver = contentResolver;
        this.interactor = qrOrderInteractor;
        // The store starts from PaymentState.Initial; every handler below reads this store's
        // current state rather than keeping its own copy.
        setStore(Store.FACTORY.create(paymentReducer, PaymentState.Initial.create()));
    }

    /**
     * Nothing is released on pause; cleanup happens only in onDestroy.
     */
    @Override
    public void onPause() {
    }

    @Override
    public void onDestroy() {
        // The cached pre-orders and QR codes live in the state object itself and are cleared in
        // place before the base teardown runs.
        PaymentState paymentState = (PaymentState) getStore().getState();
        paymentState.preOrders.clear();
        paymentState.qrCodes.clear();
        super.onDestroy();
    }

    @Override
    public void onStart(BaseView baseView) {
        // Bridges the base class's untyped onStart to the typed overload; a view that is not a
        // QrPaymentView fails the cast.
        onStart((QrPaymentView) baseView);
    }

    public void onStart(QrPaymentView qrPaymentView) {
        Intrinsics.checkNotNullParameter(qrPaymentView, "view");
        super.onStart(qrPaymentView);
        // Slot 4 receives the permission stream, which is built as permissionActions before slot 3
        // is filled.
        Observable[] observableArr = new Observable[6];
        // Only the first order selection is handled; later ones are ignored once info is set.
        observableArr[0] = qrPaymentView.orderSelections().filter(new Predicate() {
            @Override
            public boolean test(Object obj) {
                Intrinsics.checkNotNullParameter((QrPaymentInfo) obj, "it");
                return ((PaymentState) QrPaymentPresenter.this.getStore().getState()).info == null;
            }
        }).flatMap(new Function() {
            @Override
            public Object apply(Object obj) {
                QrPaymentInfo wrapper = (QrPaymentInfo) obj;
                Intrinsics.checkNotNullParameter(wrapper, "wrapper");
                // startWith emits QrInfoLoaded first, so that action reaches the store before the
                // QR order built by ProviderOrderLoader.
                return Observable.just(wrapper).flatMapSingle(new ProviderOrderLoader(QrPaymentPresenter.this, wrapper)).startWith(new PaymentAction.QrInfoLoaded(wrapper));
            }
        });
        // Each tab selection builds a pre-order request for the payment system whose source type
        // name matches the tab; the lookup uses the info stored by the order-selection stream, so
        // before that info is set every request field is null.
        observableArr[1] = qrPaymentView.tabSelections().flatMap(new Function() {
            @Override
            public Object apply(Object obj) {
                PaymentTab tab = (PaymentTab) obj;
                Intrinsics.checkNotNullParameter(tab, "tab");
                // Info is read from state when the tab event arrives, not when the stream was
                // built.
                QrPaymentInfo qrPaymentInfo = ((PaymentState) QrPaymentPresenter.this.getStore().getState()).info;
                Iterable iterable = qrPaymentInfo != null ? qrPaymentInfo.paymentSystemsInfo : null;
                PaymentSystemsInfo paymentSystemsInfo;
                if (iterable != null) {
                    Iterator it = iterable.iterator();
                    // Linear search for the first payment system whose source type name equals the
                    // tab's; when none matches, the loop ends with next set to null and
                    // paymentSystemsInfo becomes null.
                    while (true) {
                        Object next;
                        if (it.hasNext()) {
                            next = it.next();
                            if (!Intrinsics.areEqual(((PaymentSystemsInfo) next).getPaymentSourceTypeName(), tab.sourceTypeName)) {
                                continue;
                            }
                        } else {
                            next = null;
                        }
                        paymentSystemsInfo = (PaymentSystemsInfo) next;
                        break;
                    }
                } else {
                    paymentSystemsInfo = null;
                }
                PaymentMethod paymentMethod;
                Integer num;
                // Method type, checksum and order info each become null on their own when their
                // source object is missing.
                if (qrPaymentInfo != null && (paymentMethod = qrPaymentInfo.method) != null) {
                    num = paymentMethod.getType();
                } else {
                    num = null;
                }
                Order order;
                String checksum;
                if (qrPaymentInfo != null && (order = qrPaymentInfo.order) != null) {
                    checksum = order.getChecksum();
                } else {
                    checksum = null;
                }
                Order order2;
                String orderInfo;
                if (qrPaymentInfo != null && (order2 = qrPaymentInfo.order) != null) {
                    orderInfo = order2.getOrderInfo();
                } else {
                    orderInfo = null;
                }
                // Only the checksum, order info, method type and payment system are filled; the
                // first and fifth request fields are always null here.
                CreatePreOrderRequest createPreOrderRequest = new CreatePreOrderRequest(null, checksum, orderInfo, num, null, paymentSystemsInfo);
                // Cached pre-orders are keyed by system code; when no payment system matched, the
                // lookup uses a null key.
                CreatePreOrderResponse createPreOrderResponse = (CreatePreOrderResponse) ((PaymentState) QrPaymentPresenter.this.getStore().getState()).preOrders.get(paymentSystemsInfo != null ? paymentSystemsInfo.getSystemCode() : null);
                Observable observable;
                if (createPreOrderResponse == null) {
                    // No cached pre-order for this payment system: create one first.
                    QrOrderInteractor interactor = QrPaymentPresenter.this.interactor;
                    Intrinsics.checkNotNullParameter(createPreOrderRequest, "request");
                    // subscribeOn(io) runs the repository call off the main thread; PreOrderMapper
                    // then chains the QR order, and onErrorReturn sits after flatMap so failures
                    // from either step become ResetQr.
                    Single single = interactor.paymentRepo.createPreOrder(interactor.paymentOption.getService(), createPreOrderRequest).subscribeOn(Schedulers.io()).flatMap(new PreOrderMapper(interactor, createPreOrderRequest)).onErrorReturn(new PreOrderErrorMapper(createPreOrderRequest));
                    Intrinsics.checkNotNullExpressionValue(single, "paymentRepo.createPreOrd\u2026          )\n            }");
                    // Of the two branches, only this network path shows the progress loader.
                    observable = single.toObservable().compose(QrPaymentPresenter.this.progressService.applyObservableLoading());
                } else {
                    // Reusing the cached response skips createPreOrder for a system already seen;
                    // only the QR order is rebuilt.
                    observable = QrPaymentPresenter.this.interactor.createQrOrder(createPreOrderRequest.getPaymentSystemsInfo(), createPreOrderResponse).toObservable();
                }
                return observable;
            }
        }).observeOn(AndroidSchedulers.mainThread());
        // App clicks look up the cached pre-order for the payment system currently in state and
        // request an app link for that order.
        observableArr[2] = qrPaymentView.appClicks().flatMap(new Function() {
            @Override
            public Object apply(Object obj) {
                SupportedApp supportedApp = (SupportedApp) obj;
                Intrinsics.checkNotNullParameter(supportedApp, "app");
                PaymentSystemsInfo paymentSystemsInfo = ((PaymentState) QrPaymentPresenter.this.getStore().getState()).systemsInfo;
                String preOrderId = null;
                String systemCode;
                if (paymentSystemsInfo != null) {
                    systemCode = paymentSystemsInfo.getSystemCode();
                } else {
                    systemCode = null;
                }
                String orderId = "";
                // A missing system code or pre-order falls back to an empty order id rather than
                // null, so the request is still sent; for example, with no pre-order cached for
                // the system, the AppLinkRequest carries the app code and "".
                CreatePreOrderResponse createPreOrderResponse = (CreatePreOrderResponse) ((PaymentState) QrPaymentPresenter.this.getStore().getState()).preOrders.get(systemCode == null ? "" : systemCode);
                QrOrderInteractor interactor = QrPaymentPresenter.this.interactor;
                if (createPreOrderResponse != null) {
                    preOrderId = createPreOrderResponse.getOrderId();
                }
                if (preOrderId != null) {
                    orderId = preOrderId;
                }
                Intrinsics.checkNotNullParameter(supportedApp, "supportedApp");
                Intrinsics.checkNotNullParameter(orderId, "orderId");
                // The response is mapped to SubmitPaymentAction before any thread switch;
                // observeOn precedes onErrorReturn, so both that action and ShowError are
                // delivered on the main thread.
                Single single = interactor.paymentRepo.getAppLink(new AppLinkRequest(supportedApp.getAppCode(), orderId)).map(new AppLinkMapper(supportedApp)).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).onErrorReturn(AppLinkErrorMapper.INSTANCE);
                Intrinsics.checkNotNullExpressionValue(single, "paymentRepo\n            \u2026pLinkErrorAction(error) }");
                // flatMap, not switchMap, so rapid clicks each run their own request and every
                // result is dispatched.
                return single.toObservable().compose(QrPaymentPresenter.this.progressService.applyObservableLoading());
            }
        });
        // Each permission result, whatever its value, becomes ShareQr delivered on the main
        // thread.
        Observable permissionActions = qrPaymentView.permissionResults().map(PermissionResultMapper.INSTANCE).observeOn(AndroidSchedulers.mainThread());
        // Each save request carries the permission flag and the QR bitmap; the image write happens
        // synchronously inside flatMap.
        observableArr[3] = qrPaymentView.saveRequests().subscribeOn(Schedulers.io()).flatMap(new Function() {
            @Override
            public Object apply(Object obj) {
                String orderNo;
                Pair pair = (Pair) obj;
                Intrinsics.checkNotNullParameter(pair, "<name for destructuring parameter 0>");
                boolean hasPermission = (Boolean) pair.component1();
                Bitmap qr = (Bitmap) pair.component2();
                Observable observable;
                // Without permission no file is written and RequestStoragePermission is emitted
                // instead.
                if (hasPermission) {
                    CreatePreOrderResponse currentPreOrder = ((PaymentState) QrPaymentPresenter.this.getStore().getState()).currentPreOrder();
                    String systemCode = null;
                    String orderId = currentPreOrder != null ? currentPreOrder.getOrderId() : null;
                    if (orderId == null) {
                        orderId = "";
                    }
                    SupportedQR currentQr = ((PaymentState) QrPaymentPresenter.this.getStore().getState()).currentQr();
                    if (currentQr != null) {
                        orderNo = currentQr.getOrderNo();
                    } else {
                        orderNo = null;
                    }
                    if (orderNo == null) {
                        orderNo = "";
                    }
                    PaymentSystemsInfo paymentSystemsInfo = ((PaymentState) QrPaymentPresenter.this.getStore().getState()).systemsInfo;
                    if (paymentSystemsInfo != null) {
                        systemCode = paymentSystemsInfo.getSystemCode();
                    }
                    // The file name joins order id, order number and system code with underscores,
                    // each empty when missing; for example order id A1, order number 7 and no
                    // system give A1_7_.jpg.
                    String fileName = orderId + "_" + orderNo + "_" + (systemCode == null ? "" : systemCode) + ".jpg";
                    ContentResolver resolver = QrPaymentPresenter.this.contentResolver;
                    Intrinsics.checkNotNullParameter(resolver, "contentResolver");
                    Intrinsics.checkNotNullParameter(fileName, "fileName");
                    Pair result;
                    // Exceptions from the write are caught here and reported as an unsaved result
                    // with an empty path, so the stream keeps running.
                    try {
                        result = ImageSaver.INSTANCE.saveImage(resolver, qr, fileName);
                    } catch (Exception e) {
                        result = TuplesKt.to(Boolean.FALSE, "");
                    }
                    boolean saved = (Boolean) result.component1();
                    String imagePath = (String) result.component2();
                    observable = Observable.just(new PaymentAction.SaveImageResult(saved, imagePath));
                    Intrinsics.checkNotNullExpressionValue(observable, "Observable.just(\n       \u2026th = imagePath)\n        )");
                } else {
                    observable = Observable.just(PaymentAction.RequestStoragePermission.INSTANCE);
                    Intrinsics.checkNotNullExpressionValue(observable, "Observable.just(PaymentQ\u2026Action.RequestPermission)");
                }
                return observable;
            }
        }).onErrorReturn(SaveErrorMapper.INSTANCE).observeOn(AndroidSchedulers.mainThread());
        observableArr[4] = permissionActions;
        // switchMap disposes the previous poll whenever a new provider position arrives, so only
        // one order is polled at a time.
        observableArr[5] = qrPaymentView.providerPositions().switchMap(new Function() {
            @Override
            public Object apply(Object obj) {
                Integer providerPosition = (Integer) obj;
                Intrinsics.checkNotNullParameter(providerPosition, "providerPosition");
                CreatePreOrderResponse currentPreOrder = ((PaymentState) QrPaymentPresenter.this.getStore().getState()).currentPreOrder();
                Observable observable;
                // Position -1 stops the current poll without starting a new one.
                if (providerPosition.intValue() == -1) {
                    observable = Observable.empty();
                    Intrinsics.checkNotNullExpressionValue(observable, "Observable.empty()");
                } else if ((currentPreOrder != null ? currentPreOrder.getSupportedQRs() : null) != null) {
                    String orderId = currentPreOrder.getOrderId();
                    String providerCode = "";
                    if (orderId == null) {
                        orderId = "";
                    }
                    List<SupportedQR> supportedQRs = currentPreOrder.getSupportedQRs();
                    if (supportedQRs == null) {
                        Intrinsics.throwNpe();
                    }
                    // The position indexes the current pre-order's QR list, so it must lie within
                    // that list's bounds.
                    String code = supportedQRs.get(providerPosition).getProviderCode();
                    if (code != null) {
                        providerCode = code;
                    }
                    // OrderInfoLoader gets the interactor, order id and provider code; each
                    // response is checked by OrderNotProcessingFilter, turned into
                    // OrderInfoLoaded, and RxUtils' io transformer is applied last. interval waits
                    // one full period, so the first request goes out 3 seconds after subscription.
                    QrOrderInteractor interactor = QrPaymentPresenter.this.interactor;
                    Intrinsics.checkNotNullParameter(orderId, "orderId");
                    Intrinsics.checkNotNullParameter(providerCode, "providerCode");
                    // Poll the order every 3 seconds until it leaves the processing state.
                    observable = Observable.interval(3L, TimeUnit.SECONDS).flatMapSingle(new OrderInfoLoader(interactor, orderId, providerCode)).takeUntil(OrderNotProcessingFilter.INSTANCE).map(OrderInfoMapper.INSTANCE)
                            .compose(RxUtils.INSTANCE.applyObservableIoTransformer());
                    Intrinsics.checkNotNullExpressionValue(observable, "Observable.interval(3, T\u2026bservableIoTransformer())");
                } else {
                    observable = Observable.empty();
                    Intrinsics.checkNotNullExpressionValue(observable, "Observable.empty()");
                }
                return observable;
            }
        });
        // StateRenderer passes each state it is given to the view's render.
        dispatchActions(kotlin.collections.CollectionsKt.listOf(observableArr), new StateRenderer(qrPaymentView));
    }
}
