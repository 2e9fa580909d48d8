package mvp;

/**
 * Action of the installment flow. isFinal tells whether the reducer changes state for it, and so
 * whether the resulting state is emitted.
 */
public interface ActionFlag extends Action {
    boolean isFinal();

    @Override // mvp.Action
    default boolean shouldEmit() {
        return isFinal();
    }
}
