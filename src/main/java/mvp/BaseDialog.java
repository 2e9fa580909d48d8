/*
 * Base for WellarenDialog subclasses whose presenter lasts for one show cycle. onStart builds the
 * presenter through createPresenter if needed and attaches the dialog as the view. onStop destroys
 * it and clears the field, so each later start gets a new presenter. Subclasses must implement
 * BaseView for the cast in onStart to succeed.
 */
package mvp;

import kotlin.jvm.internal.Intrinsics;

import android.content.Context;

import vn.wellaren.core.widget.WellarenDialog;

public abstract class BaseDialog extends WellarenDialog {
    public MvpPresenter presenter;

    public BaseDialog(Context context) {
        super(context);
        Intrinsics.checkNotNullParameter(context, "context");
    }

    public abstract MvpPresenter createPresenter();

    @Override // vn.wellaren.core.widget.WellarenDialog, android.app.Dialog
    public void onStart() {
        super.onStart();
        if (this.presenter == null) {
            this.presenter = createPresenter();
        }
        MvpPresenter mvpPresenter = this.presenter;
        if (mvpPresenter != null) {
            mvpPresenter.onStart((BaseView) this);
        }
    }

    @Override // vn.wellaren.core.widget.WellarenDialog, android.app.Dialog
    public void onStop() {
        // If the dialog stops before any start, a presenter is built here only to be destroyed.
        if (this.presenter == null) {
            this.presenter = createPresenter();
        }
        MvpPresenter mvpPresenter = this.presenter;
        if (mvpPresenter != null) {
            mvpPresenter.onDestroy();
        }
        this.presenter = null;
        super.onStop();
    }
}
