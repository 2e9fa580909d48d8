package mvp;

/**
 * Action of the payment method flow. isAvailable tells whether the resulting state is emitted.
 */
public interface Availability extends Action {
    boolean isAvailable();

    @Override // mvp.Action
    default boolean shouldEmit() {
        return isAvailable();
    }
}
