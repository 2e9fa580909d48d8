/*
 * Wraps a successful voucher reservation response in VoucherResult.ReserveVoucherSuccess.
 * PreOrderActionHandler recognizes that type, stores the response on the presenter and confirms
 * the order.
 */
package app.payment.flow;

import app.payment.flow2.VoucherResult;
import vn.wellaren.paymentsdk.data.model.ReserveVoucherResponse;

public final class ReserveVoucherResponseMapper implements io.reactivex.functions.Function {
    public static final ReserveVoucherResponseMapper INSTANCE = new ReserveVoucherResponseMapper();

    public ReserveVoucherResponseMapper() {
    }

    @Override
    public Object apply(Object o) {
        ReserveVoucherResponse response = (ReserveVoucherResponse) o;
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(response, "response");
        return new VoucherResult.ReserveVoucherSuccess(response);
    }
}
