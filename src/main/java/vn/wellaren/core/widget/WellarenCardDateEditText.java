/*
 * Text field for MM/YY entry: each constructor hides the clear icon and limits typed keys to
 * digits and the slash, and the overrides supply the hint, input type and mask pattern declared by
 * ClearableEditText.
 */
package vn.wellaren.core.widget;

import android.content.Context;
import android.text.method.DigitsKeyListener;
import android.util.AttributeSet;

public final class WellarenCardDateEditText extends ClearableEditText {
   public WellarenCardDateEditText(Context context) {
      super(context);
      this.showClearIcon(false);
      // Set after the parent constructor, so it replaces any key listener installed during it.
      this.setKeyListener(DigitsKeyListener.getInstance("0123456789/"));
   }

   public WellarenCardDateEditText(Context context, AttributeSet attrs) {
      super(context, attrs);
      this.showClearIcon(false);
      this.setKeyListener(DigitsKeyListener.getInstance("0123456789/"));
   }

   public WellarenCardDateEditText(Context context, AttributeSet attrs, int defStyleAttr) {
      super(context, attrs, defStyleAttr);
      this.showClearIcon(false);
      this.setKeyListener(DigitsKeyListener.getInstance("0123456789/"));
   }

   @Override
   public String getCustomHint() {
      return "MM/YY";
   }

   @Override
   public int getCustomInputType() {
      return 2;
   }

   @Override
   public String getMaskPattern() {
      return "##/##";
   }
}
