package app.payment.preferences;

import Z8.a_2;

import a9.n_2;

/**
 * Shared instance; each invoke calls K8.b_2.G0 to produce the finish-flag subject.
 */
public final class FinishSdkSubjectFactory extends n_2 implements a_2 {
    public static final FinishSdkSubjectFactory INSTANCE = new FinishSdkSubjectFactory();

    public FinishSdkSubjectFactory() {
        super(0);
    }

    @Override
    public Object invoke() {
        return K8.b_2.G0();
    }
}
