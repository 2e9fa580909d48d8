/*
 * Wraps a Single so that a progress dialog shows until it finishes: Single.using gets and shows
 * the dialog, builds the cancel-aware Single around the upstream, and dismisses the dialog once it
 * ends or is disposed.
 */
package vn.wellaren.core.service;

import io.reactivex.Single;
import io.reactivex.SingleTransformer;
import io.reactivex.android.schedulers.AndroidSchedulers;

import kotlin.jvm.internal.Intrinsics;

public final class ProgressService$applySingleLoading$1<Upstream> implements SingleTransformer<Upstream, Upstream> {
    public final ProgressService progressService;

    public ProgressService$applySingleLoading$1(ProgressService progressService) {
        this.progressService = progressService;
    }

    public final Single<Upstream> apply(Single<Upstream> upstream) {
        Intrinsics.checkParameterIsNotNull(upstream, "upstream");
        // Subscribing on the main thread makes the dialog creation and show run on the UI thread.
        Single<Upstream> subscribeOn = Single.using(new ProgressService$applySingleLoading$1$1(this), new ProgressService$applySingleLoading$1$2(this, upstream), ProgressService$applySingleLoading$1$3.INSTANCE).subscribeOn(AndroidSchedulers.mainThread());
        // The success value or error is also delivered on the main thread.
        return subscribeOn.observeOn(AndroidSchedulers.mainThread());
    }
}
