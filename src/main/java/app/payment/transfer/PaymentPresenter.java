/*
 * Drives the transfer payment screen by building eight action streams and passing them to
 * dispatchActions, with a callback that hands each state it gets to the view's setPaymentListener.
 * The store starts from the QR pay result through the given reducer. Each stream reads the current
 * state when bindView builds it: logos and the QR image are reused from state when present and
 * loaded otherwise. A poll checks the order every three seconds, view events become fixed actions,
 * and save requests write the QR bitmap to shared picture storage. onPause clears the disposables,
 * and each onStart calls bindView again to rebuild the streams.
 */
package app.payment.transfer;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.provider.MediaStore;
import android.util.Base64;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.util.List;
import java.util.Objects;
import java.util.concurrent.TimeUnit;

import mvp.BasePresenter;
import mvp.BaseView;
import mvp.Store;
import paytransfer.PayTransferAction;
import paytransfer.PayTransferReducer;
import paytransfer.PayTransferState;

import vn.wellaren.core.ext.CommonExtKt;
import vn.wellaren.core.util.RxUtils;
import vn.wellaren.paymentsdk.data.model.CreatePreOrderResponse;
import vn.wellaren.paymentsdk.data.model.QRTransferRequest;
import vn.wellaren.paymentsdk.data.model.SupportedApp;
import vn.wellaren.paymentsdk.data.model.SupportedQR;

final public class PaymentPresenter extends BasePresenter {
    /**
     * Shared by the streams below to reach the image service, payment repository and content
     * resolver.
     */
    public final PaymentComponents interactor;

    public PaymentPresenter(PaymentResult.QRPay paymentResult, PayTransferReducer reducer, PaymentComponents interactor) {
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(reducer, "reducer");
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(interactor, "interactor");
        this.interactor = interactor;
        // The store is created once per presenter. bindView reads its state on every call, so
        // whatever the reducer has stored, such as images or qrBitmap, decides which loads are
        // skipped.
        setStore(Store.FACTORY.create(reducer, PayTransferState.Companion.from(paymentResult)));
    }

    @Override
    public void onStart(BaseView view) {
        // The view must be a PaymentFlow; any other BaseView fails the cast.
        bindView((PaymentFlow) view);
    }

    public void bindView(PaymentFlow view) {
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(view, "view");
        // Calls the base onStart directly, because this class's own onStart would recurse back
        // into bindView.
        super.onStart(view);

        PaymentComponents paymentComponents = interactor;
        // May be null; then the QR stream and the order poll emit nothing, and only the logo and
        // view event streams run.
        CreatePreOrderResponse currentPreOrder = ((PayTransferState) getStore().getState()).preOrderResponse;
        List<SupportedApp> supportedAppsList = null;

        // Without a pre-order or an app list, an empty list is used instead, so the logo step never
        // gets null.
        if (!(currentPreOrder == null)) {
            supportedAppsList = currentPreOrder.getSupportedApps();
        }
        if (supportedAppsList == null) {
            supportedAppsList = (List) kotlin.collections.CollectionsKt.emptyList();
        }

        // Logo pairs already loaded into the state; a null list fails the check below.
        List bankResultList = ((PayTransferState) getStore().getState()).images;

        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(supportedAppsList, "apps");
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(bankResultList, "images");

        io.reactivex.Single single;

        // Reuse the logos already in the state, otherwise load each supported app's logo in order
        if (!bankResultList.isEmpty()) {
            // Emits the stored list at once, so logos are loaded again only while the state's list
            // is empty.
            single = io.reactivex.Single.just(new PayTransferAction.LoadLogoAction(bankResultList));

        } else {
            // The index range takes supportedAppsList.size().
            single = io.reactivex.Observable.range(0, supportedAppsList.size())
                    .concatMap(new LoadLogoMapper(paymentComponents, supportedAppsList))
                    .toList()
                    .map(ListToLogoAction.instance);
        }

        // Both branches end as one LoadLogoAction. concatMap keeps app order: apps A, B, C give
        // pairs for A, B, C even if C's logo arrives first, and toList waits for all of them.
        io.reactivex.Observable logos = single.toObservable();

        CreatePreOrderResponse currentPreOrder2 = ((PayTransferState) getStore().getState()).preOrderResponse;
        // Bank logo URL from the pre-order's transfer info. It falls back to an empty string when
        // the pre-order, its info or the transfer info is null.
        Object bankLogoObj = ((currentPreOrder2 != null)
                && (currentPreOrder2.getInfoEx() != null)
                && (currentPreOrder2.getInfoEx().getPayTransferInfo() != null))
                ? currentPreOrder2.getInfoEx().getPayTransferInfo().getBankLogo() : null;

        if (bankLogoObj == null) {
            bankLogoObj = "";
        }

        String bankLogo = (String) bankLogoObj;

        Objects.requireNonNull(paymentComponents);
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(bankLogo, "item");

        // fromCallable reads the URL only at subscription. Any error from the load becomes a
        // null-bitmap LoadBankLogoAction instead of an error.
        io.reactivex.Observable loadBankSingle = io.reactivex.Observable.fromCallable(new StringCallable(bankLogo))
                .flatMap(new BankLogoLoader(paymentComponents))
                .map(BitmapToBankLogoAction.instance)
                .onErrorReturn(ErrorToBankLogoAction.instance);

        // Polls the order info every 3 seconds until the order is settled
        io.reactivex.Observable bottomCheck = io.reactivex.Observable.fromIterable(kotlin.collections.CollectionsKt.listOfNotNull(((PayTransferState) getStore().getState()).preOrderResponse))
                .flatMap(new io.reactivex.functions.Function() {
                    // listOfNotNull makes the outer stream empty when there is no pre-order, so no
                    // polling starts; with one, this builds the poll for it.
                    public final io.reactivex.Observable createProcessing(CreatePreOrderResponse preOrderResponse) {
                        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(preOrderResponse, "preOrderResponse");

                        List<SupportedQR> supportedQRs = preOrderResponse.getSupportedQRs();
                        // Only the first supported QR counts; its provider code is sent, or an
                        // empty string when the list is missing or empty.
                        SupportedQR supportedQR = (SupportedQR) kotlin.collections.CollectionsKt.firstOrNull(supportedQRs != null ? supportedQRs : kotlin.collections.CollectionsKt.emptyList());

                        String orderId = preOrderResponse.getOrderId();
                        if (orderId == null) orderId = "";

                        String processing = supportedQR != null ? supportedQR.getProviderCode() : null;
                        if (processing == null) processing = "";

                        PaymentComponents paymentComponents = interactor;
                        String refno = preOrderResponse.getPayTransferRefNo();
                        if (refno == null) refno = "";
                        // Read once when the poll is built, so later changes to the state do not
                        // reach a running poll. When it is null, OrderFinalPredicate stops on
                        // status alone.
                        Double amount = ((PayTransferState) getStore().getState()).transferAmount;
                        double cashAmount = preOrderResponse.getCashAmount();

                        paymentComponents.getClass();

                        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(orderId, "orderId");
                        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(processing, "providerCode");
                        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(refno, "payTransferRefNo");

                        // The first request goes out about 3 s after subscription and then one
                        // every 3 s, and flatMapSingle does not wait for earlier replies. For
                        // example, with a null amount, statuses PROCESSING, PROCESSING and then
                        // another status at about 9 s emit three OrderStatusActions and end the
                        // poll.
                        io.reactivex.Observable u = io.reactivex.Observable.interval(3L, TimeUnit.SECONDS)
                                .flatMapSingle(new OrderInfoFetcher(paymentComponents, orderId, processing, refno, cashAmount))
                                .takeUntil(new OrderFinalPredicate(amount))
                                .map(new ReceivedAmountStatusMapper(amount))
                                .map(ResponseToStatusAction.instance)
                                .compose(RxUtils.INSTANCE.applyObservableIoTransformer());

                        kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(u, "Observable.interval(3, T\u2026bservableIoTransformer())");
                        return u;
                    }

                    @Override
                    public Object apply(Object o) {
                        // Runs at most once, since the source list has zero or one element.
                        return createProcessing((CreatePreOrderResponse) o);
                    }

                });

        // Produces the QR image action once when a pre-order is present, and nothing without one.
        io.reactivex.Observable orderFlow = io.reactivex.Observable.fromIterable(kotlin.collections.CollectionsKt.listOfNotNull(((PayTransferState) getStore().getState()).preOrderResponse))
                .flatMapSingle(new io.reactivex.functions.Function() {
                    public final io.reactivex.SingleSource createQrAction(CreatePreOrderResponse preOrderResponse) {
                        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(preOrderResponse, "preOrderResponse");
                        Bitmap bitmap1 = ((PayTransferState) getStore().getState()).qrBitmap;
                        // A QR bitmap already in the state is reused without any network call.
                        io.reactivex.SingleSource singleSource = bitmap1 != null ? io.reactivex.Single.just(new PayTransferAction.QRPayAction(bitmap1)) : null;
                        if (singleSource != null) {
                            return singleSource;
                        }
                        // With a transfer amount the QR is requested from the server, otherwise the first supported QR is used
                        if (((PayTransferState) getStore().getState()).transferAmount != null) {
                            PaymentComponents paymentComponents = interactor;
                            String refno = preOrderResponse.getPayTransferRefNo();
                            if (refno == null) refno = "";
                            double amount = CommonExtKt.orZero(preOrderResponse.getCashAmount());
                            String transfercode = preOrderResponse.getOrderId();
                            if (transfercode == null) transfercode = "";

                            paymentComponents.getClass();

                            kotlin.jvm.internal.Intrinsics.checkNotNullParameter(refno, "payTransferRefNo");
                            kotlin.jvm.internal.Intrinsics.checkNotNullParameter(transfercode, "orderInfo");

                            // The server reply is decoded into a QRPayAction by
                            // QrDataToBitmapMapper on the io scheduler and then delivered on the
                            // main thread.
                            io.reactivex.Single paySingle = paymentComponents.component.getPaymentRepository().qrPay(new QRTransferRequest(refno, amount, transfercode))
                                    .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                                    .map(QrDataToBitmapMapper.instance)
                                    .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread());

                            kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(paySingle, "component.paymentReposit\u2026dSchedulers.mainThread())");

                            return paySingle;
                        } else {
                            List<SupportedQR> appList = preOrderResponse.getSupportedQRs();
                            SupportedQR appListMobile = null;
                            if (!(appList == null)) {
                                appListMobile = (SupportedQR) kotlin.collections.CollectionsKt.firstOrNull(appList);
                            }

                            Object imgProviderList = null;
                            if (appListMobile != null) {
                                imgProviderList = appListMobile.getData();
                            }

                            // decodeByteArray returns null for bytes it cannot decode, so this
                            // QRPayAction may hold a null bitmap.
                            byte[] b = Base64.decode(imgProviderList != null ? (String) imgProviderList : "", 0);
                            Bitmap bitmap = BitmapFactory.decodeByteArray(b, 0, b.length);

                            io.reactivex.Single single2 = io.reactivex.Single.just(new PayTransferAction.QRPayAction(bitmap));
                            kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(single2, "Single.just(PayTransferAction.QRPayAction(qr))");

                            return single2;
                        }
                    }

                    @Override
                    public Object apply(Object o) {
                        return createQrAction((CreatePreOrderResponse) o);
                    }
                });

        // Each view event stream maps to one fixed action and moves to the main thread before
        // dispatch.
        io.reactivex.Observable callBackClickView = view.getPaymentResult()
                .map(PayClickActionMapper.instance)
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread());

        io.reactivex.Observable orderFlowActions = view.getOrderFlow().map(OrderFlowActionMapper.instance).observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread());

        io.reactivex.Observable transactionFlow = view.getPaymentState().map(TransactionFlowActionMapper.instance).observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread());

        // onErrorReturn sits on the inner observable built per request. A failed save therefore
        // becomes SaveImageAction(false, "") for that request alone, and later save requests are
        // still handled.
        io.reactivex.Observable formSave = view.getPaymentStatus()
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .flatMap(saveRequest -> io.reactivex.Observable.just(saveRequest).flatMap(new io.reactivex.functions.Function() {
                    @Override
                    public Object apply(Object var1) throws FileNotFoundException {
                        kotlin.Pair pair = (kotlin.Pair) var1;
                        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(pair, "<name for destructuring parameter 0>");
                        // Each save request pairs a permission flag with an optional bitmap.
                        // Without permission it asks for it, and a null bitmap gives an empty
                        // observable instead of a save action.
                        boolean grantState = (Boolean) pair.component1();
                        Bitmap imageBitmap = (Bitmap) pair.component2();
                        io.reactivex.Observable result;
                        if (grantState) {
                            PaymentComponents paymentComponents = interactor;
                            paymentComponents.getClass();
                            if (imageBitmap == null) {
                                result = io.reactivex.Observable.empty();
                            } else {
                                // Name built from the current time in milliseconds with a .jpg
                                // suffix.
                                String fileName = System.currentTimeMillis() + ".jpg";
                                OutputStream outputStream;
                                String path;
                                // Android 10 and later save through MediaStore, older versions write the file directly
                                if (Build.VERSION.SDK_INT >= 29) {
                                    // insert returns null when the row cannot be created; then no
                                    // stream opens and the save fails with the
                                    // FileNotFoundException below. In this branch path stays
                                    // empty.
                                    ContentResolver resolver = paymentComponents.component.getContentResolver();
                                    ContentValues values = new ContentValues();
                                    // Raw MediaStore column names; relative_path places the image
                                    // under the shared Pictures folder.
                                    values.put("_display_name", fileName);
                                    values.put("mime_type", "image/jpg");
                                    values.put("relative_path", Environment.DIRECTORY_PICTURES);
                                    Uri uri = resolver.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
                                    outputStream = uri != null ? resolver.openOutputStream(uri) : null;
                                    path = "";
                                } else {
                                    // Before Android 10 the file goes into the public Pictures
                                    // directory, and its path is reported in the success action.
                                    File picturesDirectory = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
                                    File file = new File(picturesDirectory, fileName);
                                    path = file.getPath();
                                    kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(path, "image.path");
                                    outputStream = new FileOutputStream(file);
                                }
                                if (outputStream != null) {
                                    try {
                                        // Quality 100 is the highest JPEG quality.
                                        imageBitmap.compress(Bitmap.CompressFormat.JPEG, 100, outputStream);
                                    } catch (Throwable e) {
                                        // closeFinally gets the stream on both outcomes: with the
                                        // error on failure, and with null on success.
                                        try {
                                            throw e;
                                        } finally {
                                            kotlin.io.CloseableKt.closeFinally(outputStream, e);
                                        }
                                    }
                                    kotlin.io.CloseableKt.closeFinally(outputStream, null);
                                } else {
                                    // Turned into SaveImageAction(false, "") by the inner
                                    // onErrorReturn.
                                    throw new FileNotFoundException("Cannot open output stream for " + fileName);
                                }
                                // Success reports true with the file path, or with an empty path
                                // on Android 10 and later.
                                result = io.reactivex.Observable.just(new PayTransferAction.SaveImageAction(true, path));
                            }
                        } else {
                            // Without permission nothing is written and the bitmap is dropped;
                            // only RequestPermission is emitted.
                            result = io.reactivex.Observable.just(PayTransferAction.RequestPermission.INSTANCE);
                        }
                        return result;
                    }
                }).onErrorReturn(SaveImageErrorMapper.instance))
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread());

        // All eight streams are handed over together; the callback passes each state it receives
        // to the view.
        dispatchActions(
                kotlin.collections.CollectionsKt.listOf(new io.reactivex.Observable[]{logos, orderFlow, bottomCheck, callBackClickView, orderFlowActions, formSave, loadBankSingle, transactionFlow}),
                new kotlin.jvm.functions.Function1() {
                    @Override
                    public Object invoke(Object var1) {
                        PayTransferState state = (PayTransferState) var1;
                        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(state, "state");
                        view.setPaymentListener(state);
                        return kotlin.Unit.INSTANCE;
                    }
                }
        );
    }

    @Override
    public void onPause() {
        super.onPause();
        // Clears the presenter's disposables on pause; the next onStart calls bindView, which
        // builds the streams again.
        getDisposables().clear();
    }
}
