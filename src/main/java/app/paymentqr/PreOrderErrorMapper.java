/*
 * Turns a failure anywhere in the pre-order chain into PaymentAction.ResetQr, carrying the payment
 * system the request was built for and the error, so the tab-selection stream emits an action
 * instead of terminating.
 */
package app.paymentqr;

import kotlin.jvm.internal.Intrinsics;
import app.payment.PaymentAction;
import io.reactivex.functions.Function;
import vn.wellaren.paymentsdk.data.model.CreatePreOrderRequest;

public final class PreOrderErrorMapper implements Function {
    public final CreatePreOrderRequest request;

    public PreOrderErrorMapper(CreatePreOrderRequest createPreOrderRequest) {
        this.request = createPreOrderRequest;
    }

    @Override
    public Object apply(Object obj) {
        Throwable th = (Throwable) obj;
        Intrinsics.checkNotNullParameter(th, "error");
        return new PaymentAction.ResetQr(this.request.getPaymentSystemsInfo(), th);
    }
}
