package payment.promotion;

import voucher.VoucherAction;

/**
 * A verification that failed, for example a code the server does not know, is reported as an
 * error.
 */
public final class VerifyVoucherErrorMapper implements io.reactivex.functions.Function {
    public static final VerifyVoucherErrorMapper INSTANCE = new VerifyVoucherErrorMapper();

    @Override
    public Object apply(Object o) {
        return new VoucherAction.VoucherVerifyErrorAction((Throwable) o);
    }
}
