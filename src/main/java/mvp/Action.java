package mvp;

/**
 * An action that ActionFlatMapper reports to the view's ActionListener before the store reduces
 * it. Only actions that should emit have the resulting state emitted.
 */
public interface Action {
    boolean shouldEmit();
}
