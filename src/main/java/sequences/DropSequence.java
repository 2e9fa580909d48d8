/*
 * Lazy sequence that yields the upstream elements after the first count of them. Each iterator
 * takes a new upstream iterator and skips elements the first time hasNext or next is called. drop
 * merges counts into one DropSequence over the same upstream unless their int sum overflows.
 */
package sequences;

import kotlin.jvm.internal.Intrinsics;
import kotlin.sequences.Sequence;

import java.util.Iterator;

public final class DropSequence<T> implements Sequence<T> {

    public final Sequence sequence;
    public final int count;

    public DropSequence(Sequence upstream, int count) {
        Intrinsics.checkNotNullParameter(upstream, "sequence");
        this.sequence = upstream;
        this.count = count;
        // Zero is allowed and makes the sequence yield every upstream element.
        if (count < 0) {
            throw new IllegalArgumentException(("count must be non-negative, but was " + count + '.').toString());
        }
    }

    /**
     * Static accessors through which the local iterator class reads the private fields.
     */
    public static final int access$getCount$p(DropSequence dropSequence) {
        return dropSequence.count;
    }

    public static final Sequence access$getSequence$p(DropSequence dropSequence) {
        return dropSequence.sequence;
    }

    // sequences.DropTakeSequence
    public final Sequence drop(int n) {
        // With count 3 and n 2 the total is 5, giving a single drop of 5 over the upstream. With
        // count Integer.MAX_VALUE and n 1 the sum wraps negative, so this sequence is wrapped
        // instead.
        int total = this.count + n;
        // A negative sum means the counts overflowed, so the drops are chained instead of merged
        return total < 0 ? new DropSequence(this, n) : new DropSequence(this.sequence, total);
    }

    @Override
    public final Iterator iterator() {
        // Skips the first elements lazily, on the first access
        final class DropIterator implements Iterator, kotlin.jvm.internal.markers.KMappedMarker {
            public final Iterator iterator;
            /**
             * Number of elements still to skip. It drops to zero after the first skip, unless the
             * upstream runs out first.
             */
            public int left;

            public DropIterator(DropSequence dropSequence) {
                iterator = access$getSequence$p(dropSequence).iterator();
                left = access$getCount$p(dropSequence);
            }

            public final void skip() {
                // Stops early on a short upstream: with count 3 and only 2 elements, both are
                // consumed, left stays 1, and hasNext returns false.
                while (this.left > 0 && iterator.hasNext()) {
                    iterator.next();
                    this.left--;
                }
            }

            @Override
            public boolean hasNext() {
                skip();
                return iterator.hasNext();
            }

            @Override
            public Object next() {
                skip();
                return iterator.next();
            }

            @Override
            public void remove() {
                throw new UnsupportedOperationException("Operation is not supported for read-only collection");
            }
        }
        return new DropIterator(this);
    }
}
