package ranges;

/**
 * A closed range of comparable values.
 */
public interface ClosedRange {
    /**
     * True when the value lies between the bounds, both ends included.
     */
    boolean contains(Comparable value);
}
