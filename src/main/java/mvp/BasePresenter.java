/*
 * Base presenter that holds its view weakly, tracks whether a view is attached, and runs store
 * actions as RxJava streams. Those subscriptions live in a CompositeDisposable built on first use.
 * onStart attaches a new view reference, onPause clears it, onResume attaches again only when
 * detached, and onDestroy disposes every subscription. setStore must be called before
 * dispatchActions, because getStore throws while the store is unset.
 */
package mvp;

import java.lang.ref.Reference;
import java.lang.ref.WeakReference;
import java.util.List;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.LazyThreadSafetyMode;

import kotlin.jvm.functions.Function1;

import kotlin.jvm.internal.Intrinsics;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.ObservableTransformer;

import vn.wellaren.core.ext.RxExtKt;

public abstract class BasePresenter implements MvpPresenter {
    /**
     * True from onStart until onPause or onDestroy; onResume checks it so that a resume after a
     * start does not attach the view twice.
     */
    public boolean attached;
    /**
     * Built by CompositeDisposableFactory on the first getDisposables call, without
     * synchronization.
     */
    public final Lazy disposables$delegate = LazyKt.lazy(LazyThreadSafetyMode.NONE, CompositeDisposableFactory.INSTANCE);
    public Store store;
    /**
     * The view is held weakly so that the presenter does not keep it alive.
     */
    public WeakReference viewRef;

    public final io.reactivex.disposables.CompositeDisposable getDisposables() {
        return (io.reactivex.disposables.CompositeDisposable) this.disposables$delegate.getValue();
    }

    public final Store getStore() {
        Store store = this.store;
        if (store == null) {
            Intrinsics.throwUninitializedPropertyAccessException("store");
        }
        return store;
    }

    @Override // mvp.MvpPresenter
    public void onDestroy() {
        this.attached = false;
        // A disposed CompositeDisposable disposes anything added to it later at once, so a
        // dispatchActions call after onDestroy leaves no running subscription.
        getDisposables().dispose();
    }

    @Override // mvp.MvpPresenter
    public void onPause() {
        Reference weakReference = this.viewRef;
        if (weakReference != null) {
            weakReference.clear();
        }
        this.viewRef = null;
        this.attached = false;
    }

    @Override // mvp.MvpPresenter
    public void onResume(BaseView baseView) {
        Intrinsics.checkNotNullParameter(baseView, "view");
        // onStart has already run since the last pause or destroy, so the current view stays
        // attached.
        if (this.attached) {
            return;
        }
        onStart(baseView);
    }

    @Override // mvp.MvpPresenter
    public void onStart(BaseView baseView) {
        Intrinsics.checkNotNullParameter(baseView, "view");
        this.attached = true;
        Reference weakReference = this.viewRef;
        if (weakReference != null) {
            weakReference.clear();
        }
        this.viewRef = null;
        this.viewRef = new WeakReference<>(baseView);
    }

    public final void setStore(Store store) {
        Intrinsics.checkNotNullParameter(store, "<set-?>");
        this.store = store;
    }

    /**
     * Each action goes through ActionFlatMapper to the store. Results go to func on the main-thread
     * scheduler, and errors go only to ErrorLogConsumer. The subscription is added to the
     * disposables so that onDestroy ends it.
     */
    public final void dispatchActions(List actions, Function1 func) {
        Intrinsics.checkNotNullParameter(actions, "actions");
        Intrinsics.checkNotNullParameter(func, "func");
        // clear disposes the subscriptions from earlier calls but keeps the container usable, so
        // only this newest batch goes on delivering results.
        getDisposables().clear();
        // mergeDelayError subscribes to all the action streams at once and holds back any error
        // until they all finish, so one failing stream does not cut off the others.
        io.reactivex.disposables.Disposable disposable = Observable.mergeDelayError(actions).compose(new ObservableTransformer() {
            @Override
            public ObservableSource apply(Observable observable) {
                Intrinsics.checkNotNullParameter(observable, "action");
                Store store = BasePresenter.this.getStore();
                // compose runs this while the chain is built, so the listener is whatever view is
                // attached at the moment of the call, not at each action.
                Reference viewRef = BasePresenter.this.viewRef;
                BaseView baseView = viewRef != null ? (BaseView) viewRef.get() : null;
                // Only views that listen for actions are notified
                if (!(baseView instanceof ActionListener)) {
                    baseView = null;
                }
                Intrinsics.checkNotNullParameter(store, "$this$dispatchAction");
                Intrinsics.checkNotNullParameter(observable, "source");
                Observable flatMapped = observable.flatMap(new ActionFlatMapper(store, (ActionListener) baseView));
                Intrinsics.checkNotNullExpressionValue(flatMapped, "source.flatMap(Function<…      }\n        })\n    })");
                return flatMapped;
            }
        }).observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread()).subscribe(new FuncConsumer(func), ErrorLogConsumer.INSTANCE);
        Intrinsics.checkNotNullExpressionValue(disposable, "Observable.mergeDelayErr…le -> Ln.ww(throwable) })");
        RxExtKt.addTo(disposable, getDisposables());
    }
}
