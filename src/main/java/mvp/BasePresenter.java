package mvp;

import java.lang.ref.Reference;
import java.lang.ref.WeakReference;
import java.util.List;

import M8.g_2;
import M8.h_2;
import M8.i_2;

import Z8.l_2;

import a9.m_2;

import o8.p_2;
import o8.s_2;
import o8.t_2;

import vn.wellaren.core.ext.RxExtKt;

/**
 * The view is held only through a weak reference and an attached flag. One disposables container
 * is shared by all dispatches.
 */
public abstract class BasePresenter implements MvpPresenter {
    public boolean attached;
    public final g_2 disposables$delegate = h_2.a(i_2.NONE, CompositeDisposableFactory.INSTANCE);
    public Store store;
    public WeakReference viewRef;

    public final r8.b_2 getDisposables() {
        return (r8.b_2) this.disposables$delegate.getValue();
    }

    public final Store getStore() {
        Store store = this.store;
        if (store == null) {
            m_2.v("store");
        }
        return store;
    }

    @Override // mvp.MvpPresenter
    public void onDestroy() {
        // Ends every subscription that dispatchActions added to the disposables.
        this.attached = false;
        getDisposables().dispose();
    }

    @Override // mvp.MvpPresenter
    public void onPause() {
        // Pausing drops the view and clears attached, so the next onResume runs onStart again.
        Reference weakReference = this.viewRef;
        if (weakReference != null) {
            weakReference.clear();
        }
        this.viewRef = null;
        this.attached = false;
    }

    @Override // mvp.MvpPresenter
    public void onResume(BaseView baseView) {
        m_2.i(baseView, "view");
        // Still attached means no pause has happened since the last start, so the view is not
        // bound again.
        if (this.attached) {
            return;
        }
        onStart(baseView);
    }

    @Override // mvp.MvpPresenter
    public void onStart(BaseView baseView) {
        m_2.i(baseView, "view");
        this.attached = true;
        // Any earlier reference is cleared first, so only the latest view is held.
        Reference weakReference = this.viewRef;
        if (weakReference != null) {
            weakReference.clear();
        }
        this.viewRef = null;
        this.viewRef = new WeakReference<>(baseView);
    }

    public final void setStore(Store store) {
        m_2.i(store, "<set-?>");
        this.store = store;
    }

    /**
     * Each action goes through ActionFlatMapper to the store. Results go to func on the q8.a_2
     * scheduler, and errors go only to ErrorLogConsumer. The subscription is added to the
     * disposables so that onDestroy ends it.
     */
    public final void dispatchActions(List list, l_2 unaryFunction) {
        m_2.i(list, "actions");
        m_2.i(unaryFunction, "func");
        getDisposables().d();
        r8.c_2 disposable = p_2.W(list).m(new t_2() {
            @Override
            public s_2 apply(p_2 observable) {
                m_2.i(observable, "action");
                Store store = BasePresenter.this.getStore();
                Reference viewRef = BasePresenter.this.viewRef;
                // The view is read when each action source is mapped. A view paused before then
                // gets no onAction callbacks.
                BaseView baseView = viewRef != null ? (BaseView) viewRef.get() : null;
                // Only views that listen for actions are notified
                if (!(baseView instanceof ActionListener)) {
                    baseView = null;
                }
                m_2.i(store, "$this$dispatchAction");
                m_2.i(observable, "source");
                p_2 flatMapped = observable.G(new ActionFlatMapper(store, (ActionListener) baseView));
                m_2.d(flatMapped, "source.flatMap(Function<…      }\n        })\n    })");
                return flatMapped;
            }
        }).X(q8.a_2.a()).k0(new FuncConsumer(unaryFunction), ErrorLogConsumer.INSTANCE);
        m_2.d(disposable, "Observable.mergeDelayErr…le -> Ln.ww(throwable) })");
        RxExtKt.addTo(disposable, getDisposables());
    }
}
