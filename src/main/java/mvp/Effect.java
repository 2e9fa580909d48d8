package mvp;

/**
 * Action of the checkout flow. updatesState tells whether the reducer changes state for it, and so
 * whether the resulting state is emitted.
 */
public interface Effect extends Action {
    boolean updatesState();

    @Override // mvp.Action
    default boolean shouldEmit() {
        return updatesState();
    }
}
