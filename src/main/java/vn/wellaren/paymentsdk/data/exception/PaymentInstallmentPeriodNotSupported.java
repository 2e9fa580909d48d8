package vn.wellaren.paymentsdk.data.exception;

import kotlin.jvm.internal.Intrinsics;

import vn.wellaren.model.WellarenException;
import vn.wellaren.paymentsdk.data.model.PaymentResponse;

/**
 * The chosen installment period is not supported (server code 9038); the response lists the
 * periods that are. The payment response travels with the exception to whoever continues the flow. Mask 6
 * keeps the code but sets the message to "" and the resource id to -1.
 */
public final class PaymentInstallmentPeriodNotSupported extends WellarenException {

    public final PaymentResponse paymentResponse;

    public PaymentInstallmentPeriodNotSupported(PaymentResponse paymentResponse) {
        super(9038, null, 0, 6, null);
        Intrinsics.checkNotNullParameter(paymentResponse, "paymentResponse");
        this.paymentResponse = paymentResponse;
    }

    public final PaymentResponse getPaymentResponse() {
        return this.paymentResponse;
    }
}
