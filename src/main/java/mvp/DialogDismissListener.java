/*
 * Wraps a no-argument action as a Function1 that takes a Dialog. The dialog is checked for null
 * and then ignored, the action runs, and Unit is returned.
 */
package mvp;

import kotlin.Unit;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

import android.app.Dialog;

public final class DialogDismissListener extends Lambda implements Function1 {
    public final Function0 action;

    public DialogDismissListener(Function0 action) {
        super(1);
        this.action = action;
    }

    @Override // kotlin.jvm.functions.Function1
    public Object invoke(Object dialog) {
        Intrinsics.checkNotNullParameter((Dialog) dialog, "it");
        this.action.invoke();
        return Unit.INSTANCE;
    }
}
