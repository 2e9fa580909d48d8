package app.payment.flow;

import app.payment.flow2.VoucherResult;
import util.LogUtils;
import vn.wellaren.core.util.Ln;
import vn.wellaren.paymentsdk.data.exception.ReserveVoucherMustFinishException;

/**
 * Logs every throwable. Only ReserveVoucherMustFinishException gets its own result; anything else
 * becomes WrappedError rather than Error.
 */
public final class ReserveVoucherErrorMapper implements t8.f_2 {
    public static final ReserveVoucherErrorMapper INSTANCE = new ReserveVoucherErrorMapper();

    @Override
    public Object apply(Object o) {
        Throwable it = (Throwable) o;
        a9.m_2.i(it, "throwable");
        LogUtils.Logger.logThrowable(Ln.INSTANCE, it);
        return it instanceof ReserveVoucherMustFinishException
                ? (VoucherResult) new VoucherResult.ReserveVoucherMustFinish((ReserveVoucherMustFinishException) it)
                : (VoucherResult) new VoucherResult.WrappedError(it);
    }
}
