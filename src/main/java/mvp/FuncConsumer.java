/*
 * RxJava Consumer that forwards each value it receives to a Kotlin Function1 and discards what
 * that function returns.
 */
package mvp;

import kotlin.jvm.functions.Function1;

public final class FuncConsumer implements io.reactivex.functions.Consumer {
    public final Function1 func;

    public FuncConsumer(Function1 unaryFunction) {
        this.func = unaryFunction;
    }

    @Override // io.reactivex.functions.Consumer
    public final void accept(Object t) {
        this.func.invoke(t);
    }
}
