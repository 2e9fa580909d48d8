package ranges;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.ranges.IntProgression;

/** A range of values of type `Int`. */
public final class IntRange extends IntProgression {
    public static final Companion Companion = new Companion(null);
    /**
     * Shared empty range. Any range whose start is greater than its end counts as equally empty.
     */
    public final static IntRange EMPTY = new IntRange(1, 0);

    public IntRange(int start, int endInclusive) {
        super(start, endInclusive, 1);
    }

    /**
     * An empty range of values of type Int.
     */
    public static IntRange getEmpty() {
        return EMPTY;
    }


    public Integer getStart() {
        return getFirst();
    }

    public Integer getEndInclusive() {
        return getLast();
    }

    /**
     * Checks whether the range is empty.
     * The range is empty if its start value is greater than the end value.
     */
    @Override
    public boolean isEmpty() {
        return getStart() > getEndInclusive();
    }


    @Override
    public boolean equals(Object other) {
        if (other instanceof IntRange) {
            // Empty ranges compare equal regardless of bounds, e.g. 5..2 equals 1..0.
            if (isEmpty())
                return ((IntRange) other).isEmpty();
            else
                return getFirst() == ((IntRange) other).getFirst() && getLast() == ((IntRange) other).getLast();
        }
        return false;
    }

    @Override
    public int hashCode() {
        // Every empty range hashes to -1 to match equals. 31 * start may wrap on overflow, which
        // only changes the hash value.
        return isEmpty() ? -1 : (31 * getStart() + getEndInclusive());
    }

    @Override
    public String toString() {
        return getStart() + ".." + getEndInclusive();
    }

    public static final class Companion {
        /**
         * Delegates to the no-argument constructor; the marker is ignored.
         */
        public Companion(DefaultConstructorMarker marker) {
            this();
        }

        /**
         * An empty range of values of type Int.
         */
        public IntRange empty() {
            return IntRange.getEmpty();
        }

        public Companion() {}
    }
}
