package mvp;

import Z8.a_2;

import a9.n_2;

/**
 * Each invoke returns a new r8.b_2. BasePresenter uses it to build its disposables.
 */
public final class CompositeDisposableFactory extends n_2 implements a_2 {
    public static final CompositeDisposableFactory INSTANCE = new CompositeDisposableFactory();

    public CompositeDisposableFactory() {
        super(0);
    }

    @Override // Z8.a_2
    public final r8.b_2 invoke() {
        return new r8.b_2();
    }
}
