package payment.promotion;

import voucher.VoucherAction;

/**
 * A verification that failed, for example a code the server does not know, is reported as an
 * error.
 */
public final class VerifyVoucherErrorMapper implements io.reactivex.functions.Function<Throwable, Object> {
    public static final VerifyVoucherErrorMapper INSTANCE = new VerifyVoucherErrorMapper();

    @Override
    public Object apply(Throwable throwable) {
        return new VoucherAction.VoucherVerifyErrorAction(throwable);
    }
}
