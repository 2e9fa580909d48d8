package vn.wellaren.paymentsdk.data.exception;

import kotlin.jvm.internal.Intrinsics;

import vn.wellaren.model.WellarenException;
import vn.wellaren.paymentsdk.data.model.PaymentResponse;

/**
 * The bank asks for an OTP (server code 9019) before the payment can go on. The payment response travels with the exception to whoever continues the flow. Mask 6
 * keeps the code but sets the message to "" and the resource id to -1.
 */
public final class OtpRequiredException extends WellarenException {

    public final PaymentResponse paymentResponse;

    public OtpRequiredException(PaymentResponse paymentResponse) {
        super(9019, null, 0, 6, null);
        Intrinsics.checkNotNullParameter(paymentResponse, "paymentResponse");
        this.paymentResponse = paymentResponse;
    }

    public final PaymentResponse getPaymentResponse() {
        return this.paymentResponse;
    }
}
