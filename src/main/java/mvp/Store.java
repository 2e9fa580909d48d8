package mvp;

import kotlin.Unit;

import kotlin.jvm.internal.Intrinsics;

/**
 * State changes only inside reduce. The field is volatile so reads outside the lock see the latest
 * write.
 */
public final class Store implements ActionDispatcher {
    public static final StoreFactory FACTORY = new StoreFactory();
    public final ActionDispatcher dispatcher;
    public final Object initialState;
    public final Reducer reducer;
    public volatile Object state;

    public interface Reducer {
        Object reduce(Object obj, Object obj2);
    }

    public static final class StoreFactory {
        public final Store create(Reducer reducer, Object obj) {
            Intrinsics.checkNotNullParameter(reducer, "reducer");
            return new Store(reducer, obj);
        }
    }

    public Store(Reducer reducer, Object obj) {
        this.reducer = reducer;
        this.initialState = obj;
        this.state = obj;
        this.dispatcher = new ActionDispatcher() {
            @Override // mvp.ActionDispatcher
            public Object dispatch(Object object) {
                Intrinsics.checkNotNullParameter(object, "action");
                return Store.this.reduce(object);
            }
        };
    }

    public final Object getState() {
        Object obj = this.state;
        // A null state, such as one a reducer returns, reads as the initial state.
        return obj != null ? obj : this.initialState;
    }

    public final Object reduce(Object obj) {
        // The lock makes the read, reduce and write one step, so concurrent dispatches do not
        // overwrite each other.
        Object result;
        synchronized (this) {
            // A null action resets the store to its initial state
            this.state = obj == null ? this.initialState : this.reducer.reduce(obj, getState());
            Unit unit = Unit.INSTANCE;
            result = getState();
        }
        // Read inside the lock, so the returned state is the one this dispatch produced.
        return result;
    }

    @Override // mvp.ActionDispatcher
    public Object dispatch(Object object) {
        Intrinsics.checkNotNullParameter(object, "action");
        return this.dispatcher.dispatch(object);
    }
}
