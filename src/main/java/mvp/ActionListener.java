/*
 * Callback that gets an action together with the store state as it stood before that action was
 * dispatched.
 */
package mvp;

public interface ActionListener {
    void onAction(Action action, Object state);
}
