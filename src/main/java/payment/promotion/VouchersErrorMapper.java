package payment.promotion;

import voucher.VoucherAction;

/**
 * A voucher list that failed to load is reported as an error; a code can still be entered.
 */
public final class VouchersErrorMapper implements io.reactivex.functions.Function<Throwable, Object> {
    public static final VouchersErrorMapper INSTANCE = new VouchersErrorMapper();

    @Override
    public Object apply(Throwable throwable) {
        return new VoucherAction.VoucherVerifyErrorAction(throwable);
    }
}
