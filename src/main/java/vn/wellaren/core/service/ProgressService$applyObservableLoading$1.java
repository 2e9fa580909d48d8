/*
 * Wraps an Observable so that a progress dialog shows while it runs: Observable.using gets and
 * shows the dialog, builds the cancel-aware stream around the upstream, and dismisses the dialog
 * when that stream terminates or is disposed.
 */
package vn.wellaren.core.service;

import io.reactivex.Observable;
import io.reactivex.ObservableTransformer;
import io.reactivex.android.schedulers.AndroidSchedulers;

import kotlin.jvm.internal.Intrinsics;

public final class ProgressService$applyObservableLoading$1<Upstream, Downstream> implements ObservableTransformer<Upstream, Upstream> {
    public final ProgressService progressService;

    public ProgressService$applyObservableLoading$1(ProgressService progressService) {
        this.progressService = progressService;
    }

    public final Observable<Upstream> apply(Observable<Upstream> upstream) {
        Intrinsics.checkParameterIsNotNull(upstream, "upstream");
        // Subscribing on the main thread makes the dialog creation and show run on the UI thread,
        // as Android views require.
        Observable<Upstream> subscribeOn = Observable.using(new ProgressService$applyObservableLoading$1$1(this), new ProgressService$applyObservableLoading$1$2(this, upstream), ProgressService$applyObservableLoading$1$3.INSTANCE).subscribeOn(AndroidSchedulers.mainThread());
        // Items and terminal events also reach the subscriber on the main thread.
        return subscribeOn.observeOn(AndroidSchedulers.mainThread());
    }
}
