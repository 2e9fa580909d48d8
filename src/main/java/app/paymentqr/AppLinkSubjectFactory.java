/*
 * Supplies a new RxJava PublishSubject on each invoke call. QrPaymentFragment creates its
 * app-click subject once, through the shared INSTANCE and a lazy delegate.
 */
package app.paymentqr;

import kotlin.jvm.internal.Lambda;

import kotlin.jvm.functions.Function0;

import io.reactivex.subjects.PublishSubject;

public final class AppLinkSubjectFactory extends Lambda implements Function0 {
    public static final AppLinkSubjectFactory INSTANCE = new AppLinkSubjectFactory();

    public AppLinkSubjectFactory() {
        super(0);
    }

    @Override
    public final Object invoke() {
        return PublishSubject.create();
    }

}
