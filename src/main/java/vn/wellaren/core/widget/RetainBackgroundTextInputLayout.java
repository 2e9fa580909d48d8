package vn.wellaren.core.widget;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.EditText;

import com.google.android.material.textfield.TextInputLayout;

/**
 * A TextInputLayout that keeps its edit text's own background when an error is shown, instead of
 * tinting it with the error colour; the error text alone marks the field.
 */
public class RetainBackgroundTextInputLayout extends TextInputLayout {
    public RetainBackgroundTextInputLayout(Context context) {
        super(context);
    }

    public RetainBackgroundTextInputLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public RetainBackgroundTextInputLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void setError(CharSequence errorText) {
        super.setError(errorText);
        clearEditTextColorFilter();
    }

    @Override
    protected void drawableStateChanged() {
        super.drawableStateChanged();
        clearEditTextColorFilter();
    }

    private void clearEditTextColorFilter() {
        EditText editText = getEditText();
        if (editText != null) {
            Drawable background = editText.getBackground();
            if (background != null) {
                background.clearColorFilter();
            }
        }
    }
}
