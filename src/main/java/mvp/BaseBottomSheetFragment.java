/*
 * Base for bottom-sheet dialog fragments that each own a lazily built presenter and forward
 * lifecycle callbacks to it. getPresenter builds the presenter through createPresenter on first
 * use. onStart and onResume pass the fragment itself as the view, onPause detaches it, and
 * onDestroy destroys the presenter and drops the reference. The dialog takes its theme from the
 * SDK payment options and its colour from a context wrapped for the configured language.
 * Subclasses must also implement BaseView, because the fragment casts itself to it when it
 * attaches to the presenter.
 */
package mvp;

import kotlin.UninitializedPropertyAccessException;

import androidx.core.content.ContextCompat;

import kotlin.jvm.internal.Intrinsics;

import android.app.Dialog;
import android.content.Context;
import android.content.ContextWrapper;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.google.android.material.bottomsheet.BottomSheetDialogFragment;

import vn.wellaren.paymentsdk.R;

import vn.wellaren.core.ext.CommonExtKt;
import vn.wellaren.model.Language;
import vn.wellaren.paymentsdk.WellarenPaymentSDK;

public abstract class BaseBottomSheetFragment<V extends BaseView, P extends MvpPresenter> extends BottomSheetDialogFragment {
    /**
     * Null until the first getPresenter call, and null again after onDestroy, so a later
     * getPresenter call would build a new presenter.
     */
    public MvpPresenter presenter;

    /**
     * The language comes from the SDK payment options. If reading them throws UninitializedPropertyAccessException, Vietnamese is
     * used instead.
     */
    public final Context createLocalizedContext() {
        Language language;
        ContextWrapper wrap = new ContextWrapper(getContext());
        try {
            language = WellarenPaymentSDK.Companion.getInstance().getPaymentOption().getLanguage();
        } catch (UninitializedPropertyAccessException ignored) {
            language = Language.VIETNAMESE;
        }
        return CommonExtKt.wrap(wrap, language);
    }

    public final MvpPresenter getPresenter() {
        MvpPresenter mvpPresenter = this.presenter;
        if (mvpPresenter == null) {
            P p = (P) createPresenter();
            this.presenter = p;
            return p;
        }
        return mvpPresenter;
    }

    public abstract void bindViews();

    @Override
    public Dialog onCreateDialog(Bundle bundle) {
        // The theme is read from the SDK payment options without the fallback that
        // createLocalizedContext has, so an UninitializedPropertyAccessException from that read is
        // not caught here.
        BottomSheetDialog dialog = new BottomSheetDialog(requireContext(), WellarenPaymentSDK.Companion.getInstance().getPaymentOption().getStyleResId());
        // The colour is resolved through the language-wrapped context rather than through the
        // dialog's own context.
        int color = ContextCompat.getColor(createLocalizedContext(), R.color.dialogBackground);
        // The same colour is used for the window background and the status bar, and each getWindow
        // result is null-checked on its own.
        Window window = dialog.getWindow();
        if (window != null) {
            window.setBackgroundDrawable(new ColorDrawable(color));
        }
        Window window2 = dialog.getWindow();
        if (window2 != null) {
            window2.setStatusBarColor(color);
        }
        Window window3 = dialog.getWindow();
        if (window3 != null) {
            // MATCH_PARENT for both width and height, so the window fills the screen.
            window3.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        }
        // Only touches outside the sheet are stopped from cancelling it; this call does not change
        // how the back button behaves.
        dialog.setCanceledOnTouchOutside(false);
        return dialog;
    }

    public abstract MvpPresenter createPresenter();

    public abstract int getLayoutResId();

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // The fragment is not kept across configuration changes, so a recreated fragment builds a
        // new presenter through getPresenter.
        setRetainInstance(false);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup viewGroup, Bundle bundle) {
        Intrinsics.checkNotNullParameter(inflater, "inflater");
        // attachToRoot is false because the fragment framework adds the returned view to the
        // container itself.
        return inflater.inflate(getLayoutResId(), viewGroup, false);
    }

    @Override
    public void onDestroy() {
        // If no presenter was built yet, getPresenter builds one here, and it is destroyed at
        // once.
        MvpPresenter presenter = getPresenter();
        if (presenter != null) {
            presenter.onDestroy();
        }
        this.presenter = null;
        super.onDestroy();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        bindViews();
    }

    @Override
    public void onPause() {
        super.onPause();
        MvpPresenter presenter = getPresenter();
        if (presenter != null) {
            presenter.onPause();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        MvpPresenter presenter = getPresenter();
        if (presenter != null) {
            presenter.onResume((BaseView) this);
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        MvpPresenter presenter = getPresenter();
        if (presenter != null) {
            // The cast throws ClassCastException if the subclass does not implement BaseView.
            presenter.onStart((BaseView) this);
        }
    }
}
