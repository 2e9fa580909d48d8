/*
 * Builds the wrapped Single once the dialog is shown. The erased apply casts its argument to
 * AlertDialog, and the typed apply passes the upstream Single and that dialog to the service's
 * process overload, which links a dialog cancel to the result.
 */
package vn.wellaren.core.service;

import androidx.appcompat.app.AlertDialog;

import io.reactivex.Single;
import io.reactivex.functions.Function;

import kotlin.jvm.internal.Intrinsics;

public final class ProgressService$applySingleLoading$1$2 implements Function {
    public final ProgressService$applySingleLoading$1 loader;
    public final Single upstream;

    public ProgressService$applySingleLoading$1$2(ProgressService$applySingleLoading$1 loader, Single single) {
        this.loader = loader;
        this.upstream = single;
    }

    @Override
    public Object apply(Object o) {
        return apply((AlertDialog) o);
    }

    public final Single<Object> apply(AlertDialog it) {
        // Rejects a null dialog, so the resource step must yield one.
        Intrinsics.checkParameterIsNotNull(it, "it");
        return ProgressService.access$process(this.loader.progressService, this.upstream, it);
    }
}
