package app.payment.result;

import io.reactivex.functions.Predicate;

import kotlin.jvm.internal.Intrinsics;

/**
 * Lets the ticks through up to the sixth second.
 */
public final class RemainingTimePredicate
        implements Predicate<Long> {
    public static final RemainingTimePredicate INSTANCE = new RemainingTimePredicate();

    @Override
    public final boolean test(Long second) {
        Intrinsics.checkParameterIsNotNull(second, "second");
        // Ticks 0 to 6 pass. The first tick above 6 ends the stream, so tick 6 is the last one and
        // becomes CountdownFinished.
        return second <= 6;
    }
}
