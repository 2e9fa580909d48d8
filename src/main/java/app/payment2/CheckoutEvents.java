package app.payment2;

import vn.wellaren.paymentsdk.data.model.CreatePreOrderRequest;
import vn.wellaren.paymentsdk.data.model.PaymentToken;

/**
 * Events the method list sends its presenter.
 */
public final class CheckoutEvents {

    private CheckoutEvents() {
    }

    /**
     * A pre-order to create. paymentToken is the saved card it is made with, null otherwise.
     */
    public static final class PreOrderWrapper {
        public final CreatePreOrderRequest request;
        public final PaymentToken paymentToken;

        public PreOrderWrapper(CreatePreOrderRequest request, PaymentToken paymentToken) {
            this.request = request;
            this.paymentToken = paymentToken;
        }
    }
}
