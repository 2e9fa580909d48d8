/*
 * Second step of the pre-order chain: once the repository returns a new pre-order, it asks the
 * interactor for the QR order built from that response and the payment system stored in the
 * original request. It returns a Single, so the presenter applies it with flatMap; the interactor
 * and request are captured at construction.
 */
package app.paymentqr;

import kotlin.jvm.internal.Intrinsics;
import io.reactivex.functions.Function;
import vn.wellaren.paymentsdk.data.model.CreatePreOrderRequest;
import vn.wellaren.paymentsdk.data.model.CreatePreOrderResponse;

public final class PreOrderMapper implements Function {
    public final QrOrderInteractor interactor;
    public final CreatePreOrderRequest request;

    public PreOrderMapper(QrOrderInteractor qrOrderInteractor, CreatePreOrderRequest createPreOrderRequest) {
        this.interactor = qrOrderInteractor;
        this.request = createPreOrderRequest;
    }

    @Override
    public Object apply(Object obj) {
        CreatePreOrderResponse createPreOrderResponse = (CreatePreOrderResponse) obj;
        Intrinsics.checkNotNullParameter(createPreOrderResponse, "response");
        return this.interactor.createQrOrder(this.request.getPaymentSystemsInfo(), createPreOrderResponse);
    }
}
