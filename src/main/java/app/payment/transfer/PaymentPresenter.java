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

/**
 * Presenter for the transfer screen. It merges logo loads, the QR image, order polling, view
 * events and image saving into store actions.
 */
final public class PaymentPresenter extends BasePresenter {
    public final PaymentComponents interactor;

    /**
     * The initial store state is built from paymentResult. Every later step reads the current
     * state from that store.
     */
    public PaymentPresenter(PaymentResult.QRPay2 paymentResult, PayTransferReducer reducer, PaymentComponents interactor) {
        a9.m_2.i(reducer, "reducer");
        a9.m_2.i(interactor, "interactor");
        this.interactor = interactor;
        setStore(Store.FACTORY.create(reducer, PayTransferState.Companion.from(paymentResult)));
    }

    @Override
    public void onStart(BaseView view) {
        // view must be a PaymentFlow, or the cast throws.
        bindView((PaymentFlow) view);
    }

    public void bindView(PaymentFlow view) {
        a9.m_2.i(view, "view");
        super.onStart(view);

        PaymentComponents paymentComponents = interactor;
        CreatePreOrderResponse currentPreOrder = ((PayTransferState) getStore().getState()).preOrderResponse;
        List<SupportedApp> supportedAppsList = null;

        // Without a pre-order or an app list, N8.o_2.j() is used instead, so the logo step never
        // gets null.
        if (!(currentPreOrder == null)) {
            supportedAppsList = currentPreOrder.getSupportedApps();
        }
        if (supportedAppsList == null) {
            supportedAppsList = (List) N8.o_2.j();
        }

        List bankResultList = ((PayTransferState) getStore().getState()).images;

        o8.w_2 single1;

        a9.m_2.i(supportedAppsList, "apps");
        a9.m_2.i(bankResultList, "images");

        o8.w_2 single;

        // Reuse the logos already in the state, otherwise load each supported app's logo in order
        if (!bankResultList.isEmpty()) {
            single = o8.w_2.l(new PayTransferAction.LoadLogoAction(bankResultList));

        } else {
            // Both the index range and x0 take supportedAppsList.size(). Keep them in step if the
            // list source changes.
            single = o8.p_2.d0(0, supportedAppsList.size())
                    .p(new LoadLogoMapper(paymentComponents, supportedAppsList))
                    .x0(supportedAppsList.size())
                    .m(ListToLogoAction.instance);
        }

        single1 = single;

        o8.p_2 logos = single1.u();

        PaymentComponents paymentComponents1 = interactor;

        CreatePreOrderResponse currentPreOrder2 = ((PayTransferState) getStore().getState()).preOrderResponse;
        Object bankLogoObj = ((currentPreOrder2 != null)
                && (currentPreOrder2.getInfoEx() != null)
                && (currentPreOrder2.getInfoEx().getPayTransferInfo() != null))
                ? currentPreOrder2.getInfoEx().getPayTransferInfo().getBankLogo() : null;

        // A missing bank logo becomes an empty string, so StringCallable never holds null.
        if (bankLogoObj == null) {
            bankLogoObj = "";
        }

        String bankLogo = (String) bankLogoObj;

        PaymentComponents paymentComponents2 = paymentComponents1;
        String userbankLogo = bankLogo;

        Objects.requireNonNull(paymentComponents2);
        a9.m_2.i(userbankLogo, "item");

        // A failed bank logo load still ends as a LoadBankLogoAction, without a bitmap, through
        // ErrorToBankLogoAction.
        o8.p_2 loadBankSingle = o8.p_2.N(new StringCallable(bankLogo))
                .G(new BankLogoLoader(paymentComponents2))
                .V(BitmapToBankLogoAction.instance)
                .c0(ErrorToBankLogoAction.instance);

        o8.p_2 action1 = logos;
        o8.p_2 action2 = loadBankSingle;

        // Polls the order info every 3 seconds until the order is settled
        o8.p_2 bottomCheck = o8.p_2.U(((PayTransferState) getStore().getState()).preOrderResponse)
                .G(new t8.f_2() {
                    // Order id, provider code and ref no fall back to empty strings. The provider
                    // code comes from the first supported QR, if there is one.
                    public final o8.p_2 createProcessing(CreatePreOrderResponse preOrderResponse) {
                        a9.m_2.i(preOrderResponse, "preOrderResponse");

                        List<SupportedQR> supportedQRs = preOrderResponse.getSupportedQRs();
                        SupportedQR supportedQR = (SupportedQR) N8.w_2.K(supportedQRs != null ? supportedQRs : N8.o_2.j());

                        String orderId = preOrderResponse.getOrderId();
                        if (orderId == null) orderId = "";

                        String processing = supportedQR != null ? supportedQR.getProviderCode() : null;
                        if (processing == null) processing = "";

                        PaymentComponents paymentComponents = interactor;
                        String refno = preOrderResponse.getPayTransferRefNo();
                        if (refno == null) refno = "";
                        // transferAmount from the state drives OrderFinalPredicate and
                        // ReceivedAmountStatusMapper. cashAmount only goes to OrderInfoFetcher.
                        Double amount = ((PayTransferState) getStore().getState()).transferAmount;
                        double valueOf = preOrderResponse.getCashAmount();

                        paymentComponents.getClass();

                        a9.m_2.i(orderId, "orderId");
                        a9.m_2.i(processing, "providerCode");
                        a9.m_2.i(refno, "payTransferRefNo");

                        // One fetch every 3 seconds, so ten polls take about 30 seconds.
                        o8.p_2 u = o8.p_2.T(3L, TimeUnit.SECONDS)
                                .K(new OrderInfoFetcher(paymentComponents, orderId, processing, refno, valueOf))
                                .r0(new OrderFinalPredicate(amount))
                                .V(new ReceivedAmountStatusMapper(amount))
                                .V(ResponseToStatusAction.instance)
                                .m(RxUtils.INSTANCE.applyObservableIoTransformer());

                        a9.m_2.d(u, "Observable.interval(3, T\u2026bservableIoTransformer())");
                        return u;
                    }

                    @Override
                    public Object apply(Object o) {
                        return createProcessing((CreatePreOrderResponse) o);
                    }

                });

        o8.p_2 action3 = bottomCheck;

        o8.p_2 orderFlow = o8.p_2.U(((PayTransferState) getStore().getState()).preOrderResponse)
                .K(new t8.f_2() {
                    public final o8.A_2 createQrAction(CreatePreOrderResponse preOrderResponse) {
                        a9.m_2.i(preOrderResponse, "preOrderResponse");
                        // A QR bitmap already in the state is reused, so rebinding neither
                        // requests nor decodes it again.
                        Bitmap bitmap1 = ((PayTransferState) getStore().getState()).qrBitmap;
                        o8.A_2 singleSource = bitmap1 != null ? o8.w_2.l(new PayTransferAction.QRPayAction(bitmap1)) : null;
                        if (singleSource != null) {
                            return singleSource;
                        }
                        // With a transfer amount the QR is requested from the server, otherwise the first supported QR is used
                        if (((PayTransferState) getStore().getState()).transferAmount != null) {
                            PaymentComponents paymentComponents = interactor;
                            String refno = preOrderResponse.getPayTransferRefNo();
                            if (refno == null) refno = "";
                            // A null cash amount is sent as 0.
                            double amount = CommonExtKt.orZero(preOrderResponse.getCashAmount());
                            String transfercode = preOrderResponse.getOrderId();
                            if (transfercode == null) transfercode = "";

                            paymentComponents.getClass();

                            a9.m_2.i(refno, "payTransferRefNo");
                            a9.m_2.i(transfercode, "orderInfo");

                            o8.w_2 paySingle = paymentComponents.component.getPaymentRepository().qrTransfer(new QRTransferRequest(refno, amount, transfercode))
                                    .t(J8.a_2.b())
                                    .m(QrDataToBitmapMapper.instance)
                                    .n(q8.a_2.a());

                            a9.m_2.d(paySingle, "component.paymentReposit\u2026dSchedulers.mainThread())");

                            return paySingle;
                        } else {
                            // The data of the first supported QR is decoded here as Base64, with
                            // no server request.
                            List<SupportedQR> appList = preOrderResponse.getSupportedQRs();
                            SupportedQR appListMobile = null;
                            if (!(appList == null)) {
                                appListMobile = (SupportedQR) N8.w_2.K(appList);
                            }

                            Object imgProviderList = null;
                            if (appListMobile != null) {
                                imgProviderList = appListMobile.getData();
                            }

                            byte[] b = Base64.decode((String) imgProviderList, 0);
                            // decodeByteArray returns null when the bytes are not an image.
                            Bitmap bitmap = BitmapFactory.decodeByteArray(b, 0, b.length);

                            o8.w_2 single2 = o8.w_2.l(new PayTransferAction.QRPayAction(bitmap));
                            a9.m_2.d(single2, "Single.just(PayTransferAction.QRPayAction(qr))");

                            return single2;
                        }
                    }

                    @Override
                    public Object apply(Object o) {
                        return createQrAction((CreatePreOrderResponse) o);
                    }
                });

        o8.p_2 action4 = orderFlow;

        // View events map to fixed actions. Each mapper ignores the emitted value apart from its
        // type.
        o8.p_2 callBackClickView = view.getPaymentResult()
                .V(PayClickActionMapper.instance)
                .X(q8.a_2.a());
        o8.p_2 action5 = callBackClickView;

        o8.p_2 action6 = view.getOrderFlow().V(OrderFlowActionMapper.instance).X(q8.a_2.a());

        o8.p_2 transactionFlow = view.getPaymentState().V(TransactionFlowActionMapper.instance).X(q8.a_2.a());
        o8.p_2 action7 = transactionFlow;

        o8.p_2 formSave = view.getPaymentStatus()
                .n0(J8.a_2.b())
                .G(new t8.f_2() {
                    @Override
                    public Object apply(Object var1) throws FileNotFoundException {
                        M8.l_2 pair = (M8.l_2) var1;
                        a9.m_2.i(pair, "<name for destructuring parameter 0>");
                        // Each save request pairs a permission flag with an optional bitmap.
                        // Without permission it asks for it, and a null bitmap gives o8.p_2.B()
                        // instead of a save action.
                        boolean grantState = (Boolean) pair.a();
                        Bitmap imageBitmap = (Bitmap) pair.b();
                        o8.p_2 result;
                        if (grantState) {
                            PaymentComponents paymentComponents = interactor;
                            paymentComponents.getClass();
                            if (imageBitmap == null) {
                                result = o8.p_2.B();
                            } else {
                                // The name is the current time in milliseconds plus ".jpg", so two
                                // saves in the same millisecond share a name.
                                String fileName = System.currentTimeMillis() + ".jpg";
                                OutputStream outputStream;
                                String path;
                                // Android 10 and later save through MediaStore, older versions write the file directly
                                if (Build.VERSION.SDK_INT >= 29) {
                                    ContentResolver resolver = paymentComponents.component.getContentResolver();
                                    ContentValues values = new ContentValues();
                                    values.put("_display_name", fileName);
                                    values.put("mime_type", "image/jpg");
                                    values.put("relative_path", Environment.DIRECTORY_PICTURES);
                                    Uri uri = resolver.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
                                    outputStream = uri != null ? resolver.openOutputStream(uri) : null;
                                    // On this branch the path stays empty. Only the older branch
                                    // reports a file path.
                                    path = "";
                                } else {
                                    File picturesDirectory = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
                                    File file = new File(picturesDirectory, fileName);
                                    path = file.getPath();
                                    a9.m_2.d(path, "image.path");
                                    outputStream = new FileOutputStream(file);
                                }
                                if (outputStream != null) {
                                    try {
                                        // 100 is the highest JPEG quality.
                                        imageBitmap.compress(Bitmap.CompressFormat.JPEG, 100, outputStream);
                                    } catch (Throwable e) {
                                        // X8.b_2.a gets the stream on both outcomes: with the
                                        // error on failure, and with null on success.
                                        try {
                                            throw e;
                                        } finally {
                                            X8.b_2.a(outputStream, e);
                                        }
                                    }
                                    X8.b_2.a(outputStream, null);
                                }
                                result = o8.p_2.U(new PayTransferAction.SaveImageAction(true, path));
                            }
                        } else {
                            result = o8.p_2.U(PayTransferAction.RequestPermission.INSTANCE);
                        }
                        return result;
                    }
                })
                .c0(SaveImageErrorMapper.instance)
                .X(q8.a_2.a());

        o8.p_2 action8 = formSave;

        // All eight streams are dispatched together. Each resulting state is passed to
        // view.setPaymentListener.
        dispatchActions(
                N8.o_2.l(new o8.p_2[]{action1, action4, action3, action5, action6, action8, action2, action7}),
                new Z8.l_2() {
                    @Override
                    public Object b(Object var1) {
                        PayTransferState state = (PayTransferState) var1;
                        a9.m_2.i(state, "state");
                        view.setPaymentListener(state);
                        return M8.v_2.a;
                    }
                }
        );
    }

    @Override
    public void onPause() {
        super.onPause();
        getDisposables().d();
    }
}
