/*
 * Reducer-based state holder. dispatch rejects a null action and passes the action through an
 * inner ActionDispatcher to reduce. Under the store's lock, reduce applies the reducer to the
 * current state and returns the new state. getState falls back to the initial state whenever the
 * stored state is null.
 */
package mvp;

import kotlin.jvm.internal.Intrinsics;

public final class Store implements ActionDispatcher {
    public static final StoreFactory FACTORY = new StoreFactory();
    public final ActionDispatcher dispatcher;
    public final Object initialState;
    public final Reducer reducer;
    /**
     * volatile so that getState, which takes no lock, sees the latest value written inside reduce.
     */
    public volatile Object state;

    public interface Reducer {
        Object reduce(Object action, Object state);
    }

    public static final class StoreFactory {
        public final Store create(Reducer reducer, Object initialState) {
            Intrinsics.checkNotNullParameter(reducer, "reducer");
            return new Store(reducer, initialState);
        }
    }

    public Store(Reducer reducer, Object initialState) {
        this.reducer = reducer;
        this.initialState = initialState;
        this.state = initialState;
        this.dispatcher = new ActionDispatcher() {
            @Override // mvp.ActionDispatcher
            public Object dispatch(Object action) {
                Intrinsics.checkNotNullParameter(action, "action");
                return Store.this.reduce(action);
            }
        };
    }

    public final Object getState() {
        Object current = this.state;
        // A null result from the reducer reads back as the initial state: with an initial state S0
        // and a reducer that returns null, getState returns S0.
        return current != null ? current : this.initialState;
    }

    public final Object reduce(Object action) {
        Object result;
        synchronized (this) {
            // A null action resets the store to its initial state
            this.state = action == null ? this.initialState : this.reducer.reduce(action, getState());
            result = getState();
        }
        // Read inside the lock, so the returned state is the one this dispatch produced.
        return result;
    }

    @Override // mvp.ActionDispatcher
    public Object dispatch(Object action) {
        Intrinsics.checkNotNullParameter(action, "action");
        return this.dispatcher.dispatch(action);
    }
}
