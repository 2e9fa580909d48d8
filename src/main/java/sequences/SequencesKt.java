/*
 * Helpers that give sequences meant to be iterated only once. asSequence over an existing iterator
 * and generateSequence over a supplier both go through constrainOnce. constrainOnce wraps a
 * sequence in ConstrainedOnceSequence unless it already is one.
 */
package sequences;

import kotlin.jvm.internal.Intrinsics;
import kotlin.sequences.ConstrainedOnceSequence;
import kotlin.sequences.Sequence;

import java.util.Iterator;

public class SequencesKt {
    public static Sequence asSequence(Iterator iterator) {
        Intrinsics.checkNotNullParameter(iterator, "<this>");
        return constrainOnce(new Sequence() {
            @Override // sequences.Sequence
            public Iterator iterator() {
                // The same iterator is returned every time, so the one-shot wrapper makes a second
                // iterator() call throw instead of handing out an iterator that is already used
                // up.
                return iterator;
            }
        });
    }

    public static final Sequence constrainOnce(Sequence sequence) {
        Intrinsics.checkNotNullParameter(sequence, "<this>");
        return sequence instanceof ConstrainedOnceSequence ? sequence : new ConstrainedOnceSequence(sequence);
    }

    public static Sequence generateSequence(kotlin.jvm.functions.Function0 nextFunction) {
        Intrinsics.checkNotNullParameter(nextFunction, "nextFunction");
        // Kotlin's generateSequence ends the sequence at the first null that the function returns.
        return constrainOnce(kotlin.sequences.SequencesKt.generateSequence(nextFunction));
    }

    /**
     * The previous element it is only null-checked; each new element comes from nextFunction
     * alone.
     */
    public static final Object nextValue(kotlin.jvm.functions.Function0 nextFunction, Object it) {
        Intrinsics.checkNotNullParameter(it, "it");
        return nextFunction.invoke();
    }
}
