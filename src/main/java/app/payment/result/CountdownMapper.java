/*
 * Turns each elapsed second of the countdown into an action: a tick holding the seconds left, or
 * CountdownFinished once more than five seconds have passed.
 */
package app.payment.result;

import app.payment.state.PaymentResultAction;

import io.reactivex.functions.Function;

import kotlin.jvm.internal.Intrinsics;

public final class CountdownMapper
        implements Function<Long, PaymentResultAction> {
    public static final CountdownMapper INSTANCE = new CountdownMapper();

    @Override
    public final PaymentResultAction apply(Long second) {
        Intrinsics.checkParameterIsNotNull(second, "second");
        // Seconds 0 to 5 become ticks of 5 down to 0; second 2, for example, gives a tick of 3,
        // and second 6 gives CountdownFinished.
        return (second > (long)5) ? PaymentResultAction.CountdownFinished.INSTANCE :
                new PaymentResultAction.CountdownTick((long)5 - second);
    }
}
