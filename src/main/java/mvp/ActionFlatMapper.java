/*
 * Turns each item of an RxJava stream into an Observable for flatMap. An Action is first reported
 * to the optional listener together with the store state read before dispatch. Any item whose
 * shouldEmit is false then yields an empty Observable. Every other item, including any non-Action
 * object, is dispatched to the store, and the state that dispatch returns is emitted.
 */
package mvp;

import kotlin.jvm.internal.Intrinsics;

import io.reactivex.Observable;

public final class ActionFlatMapper implements io.reactivex.functions.Function {
    public final Store store;
    public final ActionListener listener;

    public ActionFlatMapper(Store store, ActionListener actionListener) {
        this.store = store;
        this.listener = actionListener;
    }

    @Override // io.reactivex.functions.Function
    public Object apply(Object object) {
        Intrinsics.checkNotNullParameter(object, "action");
        if (object instanceof Action) {
            ActionListener actionListener = this.listener;
            if (actionListener != null) {
                actionListener.onAction((Action) object, this.store.getState());
            }
            // Actions that should not emit are only reported to the listener
            if (!((Action) object).shouldEmit()) {
                return Observable.empty();
            }
        }
        return Observable.just(this.store.dispatch(object));
    }
}
