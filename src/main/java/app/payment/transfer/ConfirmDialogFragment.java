/*
 * Shows a centered confirmation dialog built on one Dialog object that the fragment creates lazily
 * and keeps in its own field. getOrCreateDialog builds it on first use from the hosting activity
 * and theme, and onCreate, onCreateDialog and onStart all reuse that same object. onCreate makes
 * it non-cancelable and turns off back-press dismissal. onCreateView binds the two text views, and
 * onViewCreated wires them to the callback and to dismiss. onDestroy clears the field so that the
 * next getOrCreateDialog call builds a new dialog.
 */
package app.payment.transfer;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.InsetDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

import androidx.fragment.app.DialogFragment;

import vn.wellaren.paymentsdk.R;

import vn.wellaren.core.widget.WellarenTextView;

/**
 * Confirmation dialog with a confirm and a close view. onConfirm runs only from the confirm view,
 * and always before dismiss().
 */
public final class ConfirmDialogFragment extends DialogFragment {
    /**
     * Cached dialog: null before the first getOrCreateDialog call and again after onDestroy.
     */
    public Dialog dialog;
    /**
     * Read by the dialog's back-press handler. The constructor sets it true, but onCreate sets it
     * false, so back press does nothing once the fragment is created.
     */
    public boolean dismissOnBackPress;
    /**
     * A dimension resource id, not pixels; onStart resolves it to a pixel offset for the
     * transparent inset around the window.
     */
    public final int insetDimen;
    /**
     * Set in onCreateView and read in onViewCreated, which throws if either view is still null.
     */
    public WellarenTextView positive;
    public WellarenTextView negative;
    /**
     * Invoked on a confirm click, before the dialog is dismissed.
     */
    public final kotlin.jvm.functions.Function0 onConfirm;

    public ConfirmDialogFragment(kotlin.jvm.functions.Function0 onConfirm) {
        super();
        this.onConfirm = onConfirm;
        insetDimen = R.dimen.dialog_margin;
        dismissOnBackPress = true;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // Normally returns the cached dialog, so the same object configured in onCreate is the one
        // shown.
        Dialog dialog = getOrCreateDialog();
        if (dialog == null) {
            dialog = super.onCreateDialog(savedInstanceState);
            kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(dialog, "super.onCreateDialog(savedInstanceState)");
        }
        return dialog;
    }

    /**
     * Builds the dialog once and returns the cached one afterwards. requireActivity throws if the
     * fragment is not attached, so this must only run while it is attached.
     */
    public final Dialog getOrCreateDialog() {
        if (dialog == null) {
            dialog = new Dialog(requireActivity(), getTheme()) {
                @Override
                public void onBackPressed() {
                    // Back press runs dismiss() only while dismissOnBackPress is true.
                    if (dismissOnBackPress) dismiss();
                }
            };
        }
        return dialog;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Dialog dialog = getOrCreateDialog();
        if (dialog != null) {
            // Outside taps and cancel cannot close the dialog; with back press also gated by the
            // flag, only the two views close it.
            dialog.setCancelable(false);
            dialog.setCanceledOnTouchOutside(false);
        }
        dismissOnBackPress = false;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(inflater, "inflater");
        // Inflated without attaching to the container. The layout must contain tv_confirm and
        // tv_close, and both are cast to the text view type.
        View view = inflater.inflate(R.layout.dialog_confirm, container, false);

        View confirmView = view.findViewById(R.id.tv_confirm);
        kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(confirmView, "view.findViewById(R.id.tv_confirm)");
        positive = (WellarenTextView) confirmView;
        View closeView = view.findViewById(R.id.tv_close);
        kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(closeView, "view.findViewById(R.id.tv_close)");
        negative = (WellarenTextView) closeView;

        kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(view, "view");
        return view;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Dropping the reference lets getOrCreateDialog build a fresh dialog if the fragment is
        // created again.
        dialog = null;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    public void onStart() {
        super.onStart();
        Dialog dialog = getOrCreateDialog();
        if (dialog != null) {
            Window window = dialog.getWindow();
            if (window != null) {
                // Centers the window. The transparent inset background plus MATCH_PARENT width
                // leaves a margin on each side; for example, a 24 px offset on a 1080 px wide
                // screen leaves 1032 px for the content.
                window.setGravity(Gravity.CENTER);

                Context context = window.getContext();
                kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(context, "context");
                int dimensionPixelOffset = context.getResources().getDimensionPixelOffset(insetDimen);
                window.setBackgroundDrawable(new InsetDrawable(new ColorDrawable(Color.TRANSPARENT), dimensionPixelOffset));

                window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            }
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(view, "view");
        super.onViewCreated(view, savedInstanceState);

        // Listeners are attached here because positive and negative are only set after
        // onCreateView has inflated the layout.
        WellarenTextView positiveView = positive;
        if (positiveView == null) {
            kotlin.jvm.internal.Intrinsics.throwUninitializedPropertyAccessException("positive");
        }
        positiveView.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View v) {
                onConfirm.invoke();
                dismiss();
            }
        });

        WellarenTextView negativeView = negative;
        if (negativeView == null) {
            kotlin.jvm.internal.Intrinsics.throwUninitializedPropertyAccessException("negative");
        }
        negativeView.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View v) {
                // Close only dismisses; onConfirm is not called.
                dismiss();
            }
        });
    }
}
