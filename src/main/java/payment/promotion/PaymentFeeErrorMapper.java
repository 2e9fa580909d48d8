package payment.promotion;

import voucher.VoucherAction;

/**
 * A fee that could not be priced for the voucher is reported as an error, and the voucher is not
 * applied.
 */
public final class PaymentFeeErrorMapper implements io.reactivex.functions.Function<Throwable, Object> {
    public static final PaymentFeeErrorMapper INSTANCE = new PaymentFeeErrorMapper();

    @Override
    public Object apply(Throwable throwable) {
        return new VoucherAction.VoucherVerifyErrorAction(throwable);
    }
}
