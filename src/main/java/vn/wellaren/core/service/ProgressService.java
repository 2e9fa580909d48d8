/*
 * Shows a modal progress dialog for as long as RxJava work started from an Activity runs. The two
 * transformer factories wrap a Single or an Observable. Their inner classes fetch the dialog
 * through getProgressDialog, which builds it around a lazily inflated view, and send the stream
 * through a process overload that ties a dialog cancel to the stream. One service holds a single
 * progressDialog field and a single view, so the streams it wraps reuse them.
 */
package vn.wellaren.core.service;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;

import androidx.annotation.Keep;
import androidx.appcompat.app.AlertDialog;

import io.reactivex.Completable;
import io.reactivex.Observable;
import io.reactivex.ObservableTransformer;
import io.reactivex.Single;
import io.reactivex.SingleTransformer;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.LazyThreadSafetyMode;
import kotlin.jvm.internal.Intrinsics;

import vn.wellaren.core.R;

@Keep
public final class ProgressService {
    public final Activity activity;
    public AlertDialog progressDialog;
    /**
     * Inflated on first access without locking (LazyThreadSafetyMode.NONE), so first use has to
     * happen on one thread; the transformers subscribe on the main thread.
     */
    public final Lazy progressView$delegate;

    private final View getProgressView() {
        return (View) this.progressView$delegate.getValue();
    }

    public final <T> SingleTransformer<T, T> applySingleLoading() {
        return new ProgressService$applySingleLoading$1(this);
    }

    public final <T> ObservableTransformer<T, T> applyObservableLoading() {
        return new ProgressService$applyObservableLoading$1(this);
    }

    /**
     * Static bridges that let the transformer classes reach the private process overloads.
     */
    public static final Observable access$process(ProgressService service, Observable upstream, AlertDialog alertDialog) {
        return service.process(upstream, alertDialog);
    }

    public static final Single access$process(ProgressService service, Single upstream, AlertDialog alertDialog) {
        return service.process(upstream, alertDialog);
    }

    private final Completable process(Completable upstream, AlertDialog alertDialog) {
        Completable create = Completable.create(new ProgressService$process$1(alertDialog, upstream));
        Intrinsics.checkExpressionValueIsNotNull(create, "Completable.create(Compl\u2026le(disposable)\n        })");
        return create;
    }

    private final <T> Single<T> process(Single<T> upstream, AlertDialog alertDialog) {
        Single<T> create = Single.create(new ProgressService$process$2(alertDialog, upstream));
        Intrinsics.checkExpressionValueIsNotNull(create, "Single.create(SingleOnSu\u2026le(disposable)\n        })");
        return create;
    }

    private final <T> Observable<T> process(Observable<T> upstream, AlertDialog alertDialog) {
        Observable<T> create = Observable.create(new ProgressService$process$3(alertDialog, upstream));
        Intrinsics.checkExpressionValueIsNotNull(create, "Observable.create(Observ\u2026le(disposable)\n        })");
        return create;
    }

    final AlertDialog getProgressDialog() {
        // A new non-cancelable dialog is built only when the view has no parent; while the view
        // still sits inside an earlier dialog, that earlier dialog is returned again.
        if (getProgressView().getParent() == null) {
            this.progressDialog = new AlertDialog.Builder(this.activity).setView(getProgressView()).setCancelable(false).create();
        }
        return this.progressDialog;
    }

    public ProgressService(Activity activity) {
        Intrinsics.checkParameterIsNotNull(activity, "activity");
        this.activity = activity;
        // Inflated with no root and not attached, so the view can be set as the dialog's content.
        this.progressView$delegate = LazyKt.lazy(LazyThreadSafetyMode.NONE,
                () -> LayoutInflater.from(this.activity).inflate(R.layout.py_dialog_progress, null, false));
    }
}
