/*
 * Builds the wrapped stream once the dialog is shown. The erased apply casts its argument to
 * AlertDialog, and the typed apply hands the upstream Observable and that dialog to the service's
 * process overload, which ties a dialog cancel to the stream.
 */
package vn.wellaren.core.service;

import androidx.appcompat.app.AlertDialog;

import io.reactivex.Observable;
import io.reactivex.functions.Function;

import kotlin.jvm.internal.Intrinsics;

public final class ProgressService$applyObservableLoading$1$2 implements Function {
    public final ProgressService$applyObservableLoading$1 loader;
    public final Observable upstream;

    public ProgressService$applyObservableLoading$1$2(ProgressService$applyObservableLoading$1 loader, Observable observable) {
        this.loader = loader;
        this.upstream = observable;
    }

    @Override
    public Object apply(Object o) {
        return apply((AlertDialog) o);
    }

    public final Observable apply(AlertDialog it) {
        // Rejects a null dialog, so the resource step has to yield one.
        Intrinsics.checkParameterIsNotNull(it, "it");
        return ProgressService.access$process(this.loader.progressService, this.upstream, it);
    }
}
