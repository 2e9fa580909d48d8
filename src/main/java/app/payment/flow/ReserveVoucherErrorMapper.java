/*
 * Maps a voucher reservation error to a result. It logs the throwable, then returns
 * ReserveVoucherMustFinish for a ReserveVoucherMustFinishException and WrappedError for anything
 * else, so the caller always gets a VoucherResult.
 */
package app.payment.flow;

import app.payment.flow2.VoucherResult;
import util.LogUtils;
import vn.wellaren.core.util.Ln;
import vn.wellaren.paymentsdk.data.exception.ReserveVoucherMustFinishException;

public final class ReserveVoucherErrorMapper implements io.reactivex.functions.Function {
    public static final ReserveVoucherErrorMapper INSTANCE = new ReserveVoucherErrorMapper();

    @Override
    public Object apply(Object o) {
        Throwable it = (Throwable) o;
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(it, "throwable");
        LogUtils.Logger.logThrowable(Ln.INSTANCE, it);
        return it instanceof ReserveVoucherMustFinishException
                ? (VoucherResult) new VoucherResult.ReserveVoucherMustFinish((ReserveVoucherMustFinishException) it)
                : (VoucherResult) new VoucherResult.WrappedError(it);
    }
}
