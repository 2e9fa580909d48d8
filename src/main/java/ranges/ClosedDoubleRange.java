/*
 * Represents an inclusive interval of doubles, answering membership tests and treating every empty
 * interval as equal.
 */
package ranges;

/**
 * A closed range of double values.
 */
public final class ClosedDoubleRange implements ClosedRange {
    public final double start;
    public final double endInclusive;

    public ClosedDoubleRange(double start, double endInclusive) {
        this.start = start;
        this.endInclusive = endInclusive;
    }

    @Override
    public boolean contains(Comparable value) {
        // Any Number works, so Integer 3 is tested as 3.0; a non-Number Comparable throws
        // ClassCastException.
        return containsValue(((Number) value).doubleValue());
    }

    public boolean containsValue(double value) {
        // A NaN value is never contained.
        return value >= start && value <= endInclusive;
    }

    public boolean isEmpty() {
        // Written as a negation so that a NaN bound also counts as empty, like 2.0..1.0.
        return !(start <= endInclusive);
    }

    @Override
    public boolean equals(Object other) {
        if (other instanceof ClosedDoubleRange) {
            if (isEmpty()) {
                return ((ClosedDoubleRange) other).isEmpty();
            } else {
                return start == ((ClosedDoubleRange) other).start &&
                        endInclusive == ((ClosedDoubleRange) other).endInclusive;
            }
        }
        return false;
    }

    @Override
    public int hashCode() {
        if (isEmpty()) {
            // All empty ranges share -1, matching equals, which treats them as equal.
            return -1;
        } else {
            return 31 * Double.hashCode(start) + Double.hashCode(endInclusive);
        }
    }

    @Override
    public String toString() {
        return start + ".." + endInclusive;
    }
}
