package mvp;

import Z8.l_2;

/**
 * Passes each emitted value to the wrapped function and discards its result.
 */
public final class FuncConsumer implements t8.d_2 {
    public final l_2 func;

    public FuncConsumer(l_2 unaryFunction) {
        this.func = unaryFunction;
    }

    @Override // t8.d_2
    public final void accept(Object t) {
        this.func.b(t);
    }
}
