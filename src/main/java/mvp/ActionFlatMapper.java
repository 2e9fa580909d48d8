package mvp;

import a9.m_2;

import o8.p_2;

/**
 * Maps each action to a stream holding the store state that results from it.
 */
public final class ActionFlatMapper implements t8.f_2 {
    public final Store store;
    public final ActionListener listener;

    public ActionFlatMapper(Store store, ActionListener actionListener) {
        this.store = store;
        this.listener = actionListener;
    }

    @Override // t8.f_2
    public Object apply(Object object) {
        m_2.i(object, "action");
        if (object instanceof Action) {
            ActionListener actionListener = this.listener;
            if (actionListener != null) {
                // The listener sees the state from before this action is reduced.
                actionListener.onAction((Action) object, this.store.getState());
            }
            // Actions that should not emit are only reported to the listener
            if (!((Action) object).shouldEmit()) {
                return p_2.B();
            }
        }
        // Non-Action objects, and Actions that emit, are reduced, and the new state is emitted
        // once.
        return p_2.U(this.store.dispatch(object));
    }
}
