/*
 * Card number field on top of the clearable field: the key listener accepts only digits and space,
 * and the mask groups the digits in fours.
 */
package vn.wellaren.core.widget;

import android.content.Context;
import android.text.method.DigitsKeyListener;
import android.util.AttributeSet;

/**
 * Card number field: digits only, shown in groups of four, up to 19 digits.
 */
public final class WellarenCardNumberEditText extends ClearableEditText {
    public WellarenCardNumberEditText(Context context) {
        super(context);
        // Space must pass the listener so the mask's own spaces stay; a typed space is stripped,
        // since space is a mask character.
        this.setKeyListener(DigitsKeyListener.getInstance("0123456789 "));
    }

    public WellarenCardNumberEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.setKeyListener(DigitsKeyListener.getInstance("0123456789 "));
    }

    public WellarenCardNumberEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.setKeyListener(DigitsKeyListener.getInstance("0123456789 "));
    }

    @Override
    public int getCustomInputType() {
        // 2 equals InputType.TYPE_CLASS_NUMBER.
        return 2;
    }

    @Override
    public String getMaskPattern() {
        // 19 '#' places, so a 20th digit is dropped; typing 12345 gives "1234 5".
        return "#### #### #### #### ###";
    }
}
