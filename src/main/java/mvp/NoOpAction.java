package mvp;

import M8.v_2;

import Z8.a_2;

import a9.n_2;

/**
 * Shared stateless action whose invoke does nothing.
 */
public final class NoOpAction extends n_2 implements a_2 {
    public static final NoOpAction INSTANCE = new NoOpAction();

    public NoOpAction() {
        super(0);
    }

    @Override // Z8.a_2
    public Object invoke() {
        return v_2.a;
    }
}
