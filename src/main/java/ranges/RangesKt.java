package ranges;

import kotlin.jvm.internal.Intrinsics;
import kotlin.ranges.IntProgression;

/**
 * Top-level range helpers. The int and long overloads follow the same rules.
 */
public class RangesKt {
    /**
     * Compares two values and returns the greater one.
     */
    public static int maxOf(int a, int b) {
        return a < b ? b : a;
    }

    /**
     * Compares two values and returns the greater one.
     */
    public static long maxOf(long a, long b) {
        return a < b ? b : a;
    }

    /**
     * Compares two values and returns the smaller one.
     */
    public static int minOf(int a, int b) {
        return a > b ? b : a;
    }

    /**
     * Compares two values and returns the smaller one.
     */
    public static long minOf(long a, long b) {
        return a > b ? b : a;
    }

    /**
     * Ensures that this value lies in the specified range [minimumValue]..[maximumValue].
     *
     * @return this value if it lies in the range, or [minimumValue] if this value is less than [minimumValue], 
     * or [maximumValue] if this value is greater than [maximumValue].
     */
    public static int coerceIn(int value, int minimumValue, int maximumValue) {
        // An inverted range throws before any comparison. Equal bounds are allowed and always
        // yield that bound, e.g. coerceIn(9, 4, 4) is 4.
        if (minimumValue > maximumValue) throw new IllegalArgumentException("Cannot coerce value to an empty range: maximum " + maximumValue + " is less than minimum " + minimumValue + ".");
        if (value < minimumValue) return minimumValue;
        if (value > maximumValue) return maximumValue;
        return value;
    }

    /**
     * Ensures that this value lies in the specified range [minimumValue]..[maximumValue].
     *
     * @return this value if it lies in the range, or [minimumValue] if this value is less than [minimumValue],
     * or [maximumValue] if this value is greater than [maximumValue].
     */
    public static long coerceIn(long value, long minimumValue, long maximumValue) {
        // Same rules as the int overload.
        if (minimumValue > maximumValue) throw new IllegalArgumentException("Cannot coerce value to an empty range: maximum " + maximumValue + " is less than minimum " + minimumValue + ".");
        if (value < minimumValue) return minimumValue;
        if (value > maximumValue) return maximumValue;
        return value;
    }

    /**
     * Returns a progression from [from] down to [to] with step -1.
     */
    public static IntProgression downTo(int from, int to) {
        return IntProgression.Companion.fromClosedRange(from, to, -1);
    }

    /**
     * Returns a progression that goes over the same range with the given step,
     * keeping the direction of the receiver.
     */
    public static IntProgression withStep(IntProgression receiver, int step) {
        Intrinsics.checkParameterIsNotNull(receiver, "<this>");
        // The step must be positive. The direction comes from the receiver, so a receiver stepping
        // by -1 given step 3 gets -3.
        if (!(step > 0)) throw new IllegalArgumentException("Step must be positive, was: " + step + ".");
        return IntProgression.Companion.fromClosedRange(
                receiver.getFirst(),
                receiver.getLast(),
                receiver.getStep() > 0 ? step : -step
        );
    }

    /**
     * Creates a range from this value to the specified [to] value, where the to value is not itself included in the range.
     * Returns an empty range if [to] is Integer.MIN_VALUE.
     */
    public static IntRange until(int from, int to) {
        // Here to - 1 would wrap to Integer.MAX_VALUE, e.g. until(0, MIN_VALUE) would become
        // 0..MAX_VALUE instead of empty.
        if (to <= Integer.MIN_VALUE) return IntRange.Companion.empty();
        return new IntRange(from, to - 1);
    }
}
