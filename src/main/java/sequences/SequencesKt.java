package sequences;

import a9.m_2;

import java.util.Iterator;

public class SequencesKt extends SequenceBase {
    /**
     * Every iterator() call returns this same iterator, already advanced by earlier passes, so the
     * result is constrained to a single pass.
     */
    public static Sequence asSequence(Iterator iterator) {
        m_2.h(iterator, "<this>");
        return constrainOnce(new Sequence() {
            @Override // sequences.Sequence
            public Iterator iterator() {
                return iterator;
            }
        });
    }

    /**
     * A sequence that is already constrained is returned as is, so the wrapping never nests.
     */
    public static final Sequence constrainOnce(Sequence sequence) {
        m_2.h(sequence, "<this>");
        return sequence instanceof ConstrainedSequence ? sequence : new ConstrainedSequence(sequence);
    }

    /**
     * The generated sequence is also limited to one pass.
     */
    public static Sequence generateSequence(Z8.a_2 nextFunction) {
        m_2.h(nextFunction, "nextFunction");
        return constrainOnce(new GeneratorSequence(nextFunction, o -> nextValue(nextFunction, o)));
    }

    /**
     * The previous element is ignored, and each value comes from a fresh call to nextFunction.
     */
    public static final Object nextValue(Z8.a_2 nextFunction, Object it) {
        m_2.h(it, "it");
        return nextFunction.invoke();
    }
}
