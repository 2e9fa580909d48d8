package failure;

public final class RemovedEntry {

    public final PaymentInteractor entry;

    public RemovedEntry(PaymentInteractor entry) {
        this.entry = entry;
    }

    @Override
    public String toString() {
        // String concatenation prints a null entry as "Removed[null]".
        return "Removed[" + entry + ']';
    }
}
