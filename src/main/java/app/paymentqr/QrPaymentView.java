/*
 * Contract between the QR payment screen and its presenter: six event streams the presenter
 * subscribes to in onStart, and render, which receives each new PaymentState; saveRequests pairs
 * the permission flag with the bitmap to save.
 */
package app.paymentqr;

import android.graphics.Bitmap;
import app.payment.PaymentState;
import app.payment.QrPaymentInfo;
import tabs.PaymentTab;
import kotlin.Pair;
import mvp.BaseView;
import io.reactivex.Observable;
import vn.wellaren.paymentsdk.data.model.SupportedApp;

public interface QrPaymentView extends BaseView {
    Observable<SupportedApp> appClicks();

    Observable<QrPaymentInfo> orderSelections();

    Observable<Boolean> permissionResults();

    Observable<Integer> providerPositions();

    void render(PaymentState paymentState);

    Observable<Pair<Boolean, Bitmap>> saveRequests();

    Observable<PaymentTab> tabSelections();
}
