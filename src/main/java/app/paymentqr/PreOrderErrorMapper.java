package app.paymentqr;

import a9.Intrinsics;
import app.payment.PaymentAction;
import t8.Function;
import vn.wellaren.paymentsdk.data.model.CreatePreOrderRequest;

/**
 * Wraps a pre-order failure as a PreOrderError action, tagged with the payment systems info it was
 * requested for.
 */
public final class PreOrderErrorMapper implements Function {
    public final CreatePreOrderRequest $request;

    public PreOrderErrorMapper(CreatePreOrderRequest createPreOrderRequest) {
        this.$request = createPreOrderRequest;
    }

    @Override
    public Object apply(Object obj) {
        Throwable th = (Throwable) obj;
        Intrinsics.i(th, "error");
        return new PaymentAction.PreOrderError(this.$request.getPaymentSystemsInfo(), th);
    }
}
