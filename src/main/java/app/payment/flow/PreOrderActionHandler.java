/*
 * Continues the flow after voucher reservation. A ReserveVoucherSuccess result is stored on the
 * presenter, and its order info and the current payment details from the presenter's state subject
 * are used to confirm the order payment. A confirmation error becomes VoucherResult.Error through
 * ThrowableMapper. Any other result is passed on unchanged as a one-item Single.
 */
package app.payment.flow;

import app.payment.PaymentDetails;
import app.payment.flow2.UiState;
import app.payment.flow2.VoucherResult;
import vn.wellaren.paymentsdk.data.model.CreatePreOrderResponse;

final public class PreOrderActionHandler implements io.reactivex.functions.Function {
    public PreOrderActionHandler(PaymentConfirmPresenter.PreOrderAction source) {
        this.source = source;
    }

    public final PaymentConfirmPresenter.PreOrderAction source;

    @Override
    public Object apply(Object o) {
        VoucherResult action = (VoucherResult) o;
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(action, "action");

        io.reactivex.Single result;
        if (action instanceof VoucherResult.ReserveVoucherSuccess){
            PaymentConfirmPresenter presenter = source.getPresenter();
            // The response must be stored on the presenter before confirmOrderPayment is called,
            // because that call reads presenter.reserveVoucherResponse back as its third argument.
            CreatePreOrderResponse orderInfo = (presenter.reserveVoucherResponse =
                    ((VoucherResult.ReserveVoucherSuccess) action).response).getOrderInfo();
            // A missing order info or missing payment details throws IllegalArgumentException
            // instead of confirming with partial data.
            if (orderInfo == null) {
                throw new IllegalArgumentException("Required value was null.".toString());
            } else {
                PaymentDetails paymentDetails = ((UiState) source.getPresenter().getStateSubject().getValue()).paymentDetails;
                if (paymentDetails == null) {
                    throw new IllegalArgumentException("Required value was null.".toString());
                } else {
                    result = presenter.confirmOrderPayment(orderInfo, paymentDetails, source.getPresenter().reserveVoucherResponse)
                            .onErrorReturn(ThrowableMapper.INSTANCE);
                }
            }
        }
        else{
            result = io.reactivex.Single.just(action);
        }
        return result;
    }
}
