package vn.wellaren.core.widget;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.ViewGroup;
import android.view.Window;

/**
 * A dialog that shows the layout of {@link #getLayoutResId()}, without a title, at a share of the
 * screen width given by {@link #getWidthScaleRatio()}.
 */
public abstract class WellarenDialog extends Dialog {

    public WellarenDialog(Context context) {
        super(context);
    }

    public abstract int getLayoutResId();

    public abstract float getWidthScaleRatio();

    public abstract void setWidthScaleRatio(float widthScaleRatio);

    /**
     * The content view is set here, so subclasses can look views up after super.onCreate.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(getLayoutResId());
    }

    /**
     * The width is set on every start, e.g. a ratio of 0.9 on a 1080 px wide screen gives 972 px.
     */
    @Override
    public void onStart() {
        super.onStart();
        Window window = getWindow();
        if (window != null) {
            DisplayMetrics displayMetrics = getContext().getResources().getDisplayMetrics();
            window.setBackgroundDrawableResource(android.R.color.transparent);
            window.setLayout((int) (displayMetrics.widthPixels * getWidthScaleRatio()), ViewGroup.LayoutParams.WRAP_CONTENT);
        }
    }
}
