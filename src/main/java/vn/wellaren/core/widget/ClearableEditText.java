package vn.wellaren.core.widget;

import android.content.Context;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import androidx.core.content.ContextCompat;

import com.google.android.material.textfield.TextInputEditText;

/**
 * An edit text with a clear icon at its end, shown while it has focus and text; a tap on the icon
 * empties the field. Subclasses may give a hint, an input type and a mask pattern, in which each
 * '#' takes one typed character and every other character is put in by the field itself.
 */
public class ClearableEditText extends TextInputEditText {
    public Drawable clearIcon;
    public boolean clearIconEnabled = true;

    public ClearableEditText(Context context) {
        this(context, null);
    }

    public ClearableEditText(Context context, AttributeSet attrs) {
        this(context, attrs, androidx.appcompat.R.attr.editTextStyle);
    }

    public ClearableEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.clearIcon = ContextCompat.getDrawable(context, androidx.appcompat.R.drawable.abc_ic_clear_material);
        if (this.clearIcon != null) {
            this.clearIcon.setBounds(0, 0, this.clearIcon.getIntrinsicWidth(), this.clearIcon.getIntrinsicHeight());
        }
        String hint = getCustomHint();
        if (hint != null) {
            setHint(hint);
        }
        int inputType = getCustomInputType();
        if (inputType != 0) {
            setInputType(inputType);
        }
        String maskPattern = getMaskPattern();
        if (maskPattern != null) {
            addTextChangedListener(new MaskWatcher(maskPattern));
        }
        updateClearIcon();
    }

    /**
     * The hint set on creation; null keeps the one from the layout.
     */
    public String getCustomHint() {
        return null;
    }

    /**
     * The input type set on creation; 0 keeps the one from the layout.
     */
    public int getCustomInputType() {
        return 0;
    }

    /**
     * The mask the text is kept in, e.g. "##/##"; null for free text.
     */
    public String getMaskPattern() {
        return null;
    }

    /**
     * Turns the clear icon on or off. When off it never shows.
     */
    public final void showClearIcon(boolean show) {
        this.clearIconEnabled = show;
        updateClearIcon();
    }

    @Override
    protected void onFocusChanged(boolean focused, int direction, Rect previouslyFocusedRect) {
        super.onFocusChanged(focused, direction, previouslyFocusedRect);
        updateClearIcon();
    }

    @Override
    protected void onTextChanged(CharSequence text, int start, int lengthBefore, int lengthAfter) {
        super.onTextChanged(text, start, lengthBefore, lengthAfter);
        updateClearIcon();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (isClearIconVisible() && event.getAction() == MotionEvent.ACTION_UP) {
            int iconWidth = this.clearIcon.getBounds().width();
            float x = event.getX();
            boolean onIcon = getLayoutDirection() == View.LAYOUT_DIRECTION_RTL
                    ? x <= getPaddingStart() + iconWidth
                    : x >= getWidth() - getPaddingEnd() - iconWidth;
            if (onIcon) {
                setText("");
                return true;
            }
        }
        return super.onTouchEvent(event);
    }

    private boolean isClearIconVisible() {
        Drawable[] drawables = getCompoundDrawablesRelative();
        return this.clearIcon != null && drawables[2] == this.clearIcon;
    }

    /**
     * Called from the base constructor too, before the fields of this class are set, so it must
     * cope with a null icon.
     */
    private void updateClearIcon() {
        if (this.clearIcon == null) {
            return;
        }
        Editable text = getText();
        boolean visible = this.clearIconEnabled && hasFocus() && text != null && text.length() > 0;
        Drawable[] drawables = getCompoundDrawablesRelative();
        Drawable end = visible ? this.clearIcon : null;
        if (drawables[2] != end) {
            setCompoundDrawablesRelative(drawables[0], drawables[1], end, drawables[3]);
        }
    }

    /**
     * Keeps the text in the mask: the typed characters, less the mask's own ones, fill the '#'
     * places in order and the mask's characters are put between them; what doesn't fit is
     * dropped. A mask character is only added when a typed one follows it, so deleting works.
     */
    public static final class MaskWatcher implements TextWatcher {
        public final String maskPattern;
        public boolean selfChange;

        public MaskWatcher(String maskPattern) {
            this.maskPattern = maskPattern;
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
        }

        @Override
        public void afterTextChanged(Editable editable) {
            if (this.selfChange) {
                return;
            }
            String current = editable.toString();
            String masked = applyMask(current);
            if (!masked.equals(current)) {
                this.selfChange = true;
                editable.replace(0, editable.length(), masked);
                this.selfChange = false;
            }
        }

        public String applyMask(String text) {
            StringBuilder typed = new StringBuilder();
            for (int i = 0; i < text.length(); i++) {
                char c = text.charAt(i);
                if (c == '#' || this.maskPattern.indexOf(c) < 0) {
                    typed.append(c);
                }
            }
            StringBuilder result = new StringBuilder();
            int next = 0;
            for (int i = 0; i < this.maskPattern.length() && next < typed.length(); i++) {
                char m = this.maskPattern.charAt(i);
                if (m == '#') {
                    result.append(typed.charAt(next++));
                } else {
                    result.append(m);
                }
            }
            return result.toString();
        }
    }
}
