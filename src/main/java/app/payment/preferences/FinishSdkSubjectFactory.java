/*
 * Zero-argument Kotlin lambda that returns a new RxJava PublishSubject on each invocation. Its
 * shared INSTANCE is the initializer for the preferences' lazy finish subject.
 */
package app.payment.preferences;

import kotlin.jvm.functions.Function0;

import kotlin.jvm.internal.Lambda;

public final class FinishSdkSubjectFactory extends Lambda implements Function0 {
    public static final FinishSdkSubjectFactory INSTANCE = new FinishSdkSubjectFactory();

    public FinishSdkSubjectFactory() {
        super(0);
    }

    @Override
    public Object invoke() {
        return io.reactivex.subjects.PublishSubject.create();
    }
}
