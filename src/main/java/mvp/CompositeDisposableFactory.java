package mvp;

import kotlin.jvm.functions.Function0;

import kotlin.jvm.internal.Lambda;

/**
 * Each invoke returns a new CompositeDisposable. BasePresenter uses it to build its disposables.
 */
public final class CompositeDisposableFactory extends Lambda implements Function0 {
    public static final CompositeDisposableFactory INSTANCE = new CompositeDisposableFactory();

    public CompositeDisposableFactory() {
        super(0);
    }

    @Override // kotlin.jvm.functions.Function0
    public final io.reactivex.disposables.CompositeDisposable invoke() {
        return new io.reactivex.disposables.CompositeDisposable();
    }
}
