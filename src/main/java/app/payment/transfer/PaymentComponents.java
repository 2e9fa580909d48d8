/*
 * Holds the service context and the chosen payment option together. Both are required, and the
 * presenter and mappers reach the image service, payment repository and content resolver through
 * component.
 */
package app.payment.transfer;

import payment2.ServiceContext;
import vn.wellaren.paymentsdk.data.model.PaymentOption;

public final class PaymentComponents {
    public final ServiceContext component;
    public final PaymentOption paymentOption;

    public PaymentComponents(ServiceContext component, PaymentOption paymentOption) {
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(component, "component");
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(paymentOption, "paymentOption");
        this.component = component;
        this.paymentOption = paymentOption;
    }
}
