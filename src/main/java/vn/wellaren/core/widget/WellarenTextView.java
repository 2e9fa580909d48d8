package vn.wellaren.core.widget;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

/**
 * The SDK's text view, used in its layouts in place of a plain TextView.
 */
public class WellarenTextView extends AppCompatTextView {
    public WellarenTextView(Context context) {
        super(context);
    }

    public WellarenTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public WellarenTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
