package ranges;

import kotlin.collections.IntIterator;

import java.util.NoSuchElementException;

/**
 * An iterator over a progression of values of type `Int`.
 * @property step the number by which the value is incremented on each step.
 */
public final class IntProgressionIterator extends IntIterator {
    public final int finalElement;
    public boolean hasNext;
    public int next;
    public final int step;

    public IntProgressionIterator(int first, int last, int step) {
        this.step = step;
        this.finalElement = last;
        // Empty when first already lies past last in the step's direction, e.g. (1, 0, 1).
        this.hasNext = step > 0 ? first <= last : first >= last;
        // For an empty progression next is last, so the first nextInt sees finalElement with
        // hasNext false and throws.
        this.next = !hasNext ? last : first;
    }


    @Override
    public int nextInt() {
        int value = next;
        // Stops only on an exact hit of finalElement, so last must be first plus whole steps.
        if (value == finalElement) {
            if (!hasNext) {
                throw new NoSuchElementException();
            }
            hasNext = false;
        } else {
            next += step;
        }
        return value;
    }

    @Override
    public boolean hasNext() {
        return hasNext;
    }

}
