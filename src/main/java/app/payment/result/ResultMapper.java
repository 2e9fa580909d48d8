/*
 * Wraps each payment result from the fragment's result stream in a ResultReceived action for the
 * store.
 */
package app.payment.result;

import app.payment.PaymentResult;
import app.payment.state.PaymentResultAction;

import io.reactivex.functions.Function;

import kotlin.jvm.internal.Intrinsics;

public final class ResultMapper implements Function<PaymentResult, PaymentResultAction> {
    public final static ResultMapper INSTANCE = new ResultMapper();

    @Override
    public final PaymentResultAction apply(PaymentResult result) {
        // A null result fails this check with an exception instead of producing an action.
        Intrinsics.checkParameterIsNotNull(result, "result");
        return new PaymentResultAction.ResultReceived(result);
    }
}
