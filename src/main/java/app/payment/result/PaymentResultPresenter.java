/*
 * Connects the result view to a store built from the reducer. On start, two action streams are
 * dispatched to the store. The result stream becomes ResultReceived actions. Each tick signal
 * becomes a timed countdown of tick actions that ends in CountdownFinished. Every resulting state
 * goes to the view through StateConsumer.
 */
package app.payment.result;

import kotlin.collections.CollectionsKt;

import app.payment.state.PaymentResultAction;
import app.payment.state.PaymentResultReducer;
import app.payment.state.PaymentResultState;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Function;

import java.util.concurrent.TimeUnit;

import kotlin.jvm.internal.Intrinsics;

import mvp.BasePresenter;
import mvp.BaseView;
import mvp.Store;

public final class PaymentResultPresenter extends
        BasePresenter {
    public final PaymentResultInteractor interactor;

    @Override
    public void onStart(BaseView view) {
        bindView((PaymentResultView)view);
    }

    public void bindView(PaymentResultView view) {
        Intrinsics.checkParameterIsNotNull(view, "view");
        super.onStart(view);
        dispatchActions(
                CollectionsKt.listOf(new Observable[] { view.getResultStream()
                .map(ResultMapper.INSTANCE), view.getTickStream()
                .switchMap(new Function<Boolean, Observable<PaymentResultAction>>() {
            @Override
            public Observable<PaymentResultAction> apply(Boolean it) {
                Intrinsics.checkParameterIsNotNull(it, "it");
                interactor.getClass();

                // The interval emits 0 at once and then one number per second on RxJava's
                // computation scheduler. takeWhile passes 0 through 6 and completes at 7, so the
                // mapper yields ticks 5 down to 0 and then CountdownFinished. switchMap drops a
                // running countdown when a new signal arrives.
                return Observable.interval(0L, 1L, TimeUnit.SECONDS).takeWhile(RemainingTimePredicate.INSTANCE).map(CountdownMapper.INSTANCE);
            }
        }).observeOn(AndroidSchedulers.mainThread()) }),
        new StateConsumer(view));
    }

    public PaymentResultPresenter(PaymentResultReducer reducer, PaymentResultInteractor interactor) {
        super();
        Intrinsics.checkParameterIsNotNull(reducer, "reducer");
        Intrinsics.checkParameterIsNotNull(interactor, "interactor");
        this.interactor = interactor;
        // The store is created here with the initial state, so it exists before onStart dispatches
        // any action.
        setStore(Store.FACTORY.create(reducer, PaymentResultState.Companion.initial()));
    }
}
