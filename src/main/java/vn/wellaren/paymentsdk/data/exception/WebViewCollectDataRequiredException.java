package vn.wellaren.paymentsdk.data.exception;

import kotlin.jvm.internal.Intrinsics;

import vn.wellaren.model.WellarenException;
import vn.wellaren.paymentsdk.data.model.PaymentResponse;

/**
 * The bank's collect-data page must be posted in a hidden WebView (server code 9035). The payment response travels with the exception to whoever continues the flow. Mask 6
 * keeps the code but sets the message to "" and the resource id to -1.
 */
public final class WebViewCollectDataRequiredException extends WellarenException {

    public final PaymentResponse paymentResponse;

    public WebViewCollectDataRequiredException(PaymentResponse paymentResponse) {
        super(9035, null, 0, 6, null);
        Intrinsics.checkNotNullParameter(paymentResponse, "paymentResponse");
        this.paymentResponse = paymentResponse;
    }

    public final PaymentResponse getPaymentResponse() {
        return this.paymentResponse;
    }
}
