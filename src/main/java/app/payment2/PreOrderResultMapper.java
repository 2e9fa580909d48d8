/*
 * Pairs a pre-order response with the payment token fixed at construction, producing a
 * PaymentState.PreOrder so later steps know which token the order was created for.
 */
package app.payment2;

import app.payment.state.PaymentState;
import vn.wellaren.paymentsdk.data.model.CreatePreOrderResponse;
import vn.wellaren.paymentsdk.data.model.PaymentToken;

public final class PreOrderResultMapper implements io.reactivex.functions.Function {
    public final PaymentToken token;

    public PreOrderResultMapper(PaymentToken token) {
        this.token = token;
    }

    @Override
    public Object apply(Object o) {
        CreatePreOrderResponse response = (CreatePreOrderResponse) o;
        return new PaymentState.PreOrder(response, token);
    }
}
