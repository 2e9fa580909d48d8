package payment.promotion;

import java.util.List;

import voucher.VoucherAction;
import vn.wellaren.paymentsdk.data.model.BankFee;

/**
 * The fee for the amount a verified voucher leaves: the first of the quoted fees.
 */
public final class PaymentFeeMapper implements io.reactivex.functions.Function<List<BankFee>, Object> {
    public static final PaymentFeeMapper INSTANCE = new PaymentFeeMapper();

    @Override
    public Object apply(List<BankFee> fees) {
        return new VoucherAction.FeeUpdatedAction(kotlin.collections.CollectionsKt.first(fees));
    }
}
