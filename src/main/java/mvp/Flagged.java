package mvp;

/**
 * Action of the voucher flow. isFlagged tells whether the resulting state is emitted.
 */
public interface Flagged extends Action {
    boolean isFlagged();

    @Override // mvp.Action
    default boolean shouldEmit() {
        return isFlagged();
    }
}
