/*
 * Singleton RxJava error consumer that casts each value it receives to Throwable and passes it to
 * Ln.w. BasePresenter subscribes with it so that stream errors end up in the log.
 */
package mvp;

import kotlin.jvm.internal.Intrinsics;

import vn.wellaren.core.util.Ln;

public final class ErrorLogConsumer implements io.reactivex.functions.Consumer {
    public static final ErrorLogConsumer INSTANCE = new ErrorLogConsumer();

    @Override // io.reactivex.functions.Consumer
    public void accept(Object t) {
        Throwable throwable = (Throwable) t;
        Ln ln = Ln.INSTANCE;
        Intrinsics.checkNotNullExpressionValue(throwable, "throwable");
        ln.w(throwable);
    }
}
