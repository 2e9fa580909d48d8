/*
 * Holds a lock-free list node and prints it as Removed[...] around the node's own toString.
 */
package failure;

public final class RemovedEntry {

    public final kotlinx.coroutines.internal.LockFreeLinkedListNode entry;

    public RemovedEntry(kotlinx.coroutines.internal.LockFreeLinkedListNode entry) {
        this.entry = entry;
    }

    @Override
    public String toString() {
        return "Removed[" + entry + ']';
    }
}
