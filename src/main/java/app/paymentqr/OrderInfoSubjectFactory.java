/*
 * Creates a new BehaviorSubject on each call. QrPaymentFragment builds its order-info subject with
 * it, and that subject replays its latest value to each new subscriber.
 */
package app.paymentqr;

import kotlin.jvm.internal.Lambda;

import kotlin.jvm.functions.Function0;

import io.reactivex.subjects.BehaviorSubject;

public final class OrderInfoSubjectFactory extends Lambda implements Function0 {
    public static final OrderInfoSubjectFactory INSTANCE = new OrderInfoSubjectFactory();

    public OrderInfoSubjectFactory() {
        super(0);
    }

    @Override
    public final Object invoke() {
        return BehaviorSubject.create();
    }

}
