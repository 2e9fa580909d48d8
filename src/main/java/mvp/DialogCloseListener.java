package mvp;

import M8.v_2;

import Z8.a_2;
import Z8.l_2;

import a9.m_2;
import a9.n_2;

import android.app.Dialog;

/**
 * Dialog callback that ignores which dialog fired and runs the stored action.
 */
public final class DialogCloseListener extends n_2 implements l_2 {
    public final a_2 action;

    public DialogCloseListener(a_2 function0) {
        super(1);
        this.action = function0;
    }

    @Override // Z8.l_2
    public Object b(Object obj) {
        m_2.i((Dialog) obj, "it");
        this.action.invoke();
        return v_2.a;
    }
}
