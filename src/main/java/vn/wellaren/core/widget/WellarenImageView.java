package vn.wellaren.core.widget;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

/**
 * The SDK's image view, used in its layouts in place of a plain ImageView.
 */
public class WellarenImageView extends AppCompatImageView {
    public WellarenImageView(Context context) {
        super(context);
    }

    public WellarenImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public WellarenImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
