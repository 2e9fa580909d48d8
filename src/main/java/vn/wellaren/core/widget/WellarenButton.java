/*
 * Button that styles itself from the theme highlight color in one of two modes. Filled mode gives
 * white text over a ripple whose content is a state list of rounded rectangles with 16-pixel
 * corners. No-background mode drops the background and colors the text by state instead. Both use
 * the highlight as the normal color, a 20 percent darker shade from makeColorDarker for pressed,
 * focused and activated, and a resource color for disabled. setNonBackground applies the mode, and
 * the constructor calls it with the XML attribute value.
 */
package vn.wellaren.core.widget;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.RippleDrawable;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.StateListDrawable;
import android.graphics.drawable.shapes.RoundRectShape;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatButton;

import kotlin.ranges.RangesKt;

import java.util.Arrays;

import vn.wellaren.core.R;

public final class WellarenButton extends AppCompatButton {
   /**
    * Read only inside setNonBackground, so assigning the field directly does not restyle the
    * button; call the setter instead.
    */
   public boolean nonBackground;
   
   public WellarenButton(Context context) {
      this(context, (AttributeSet) null);
   }

   public WellarenButton(Context context, AttributeSet attrs) {
      this(context, attrs, android.R.attr.buttonStyle);
   }

   /**
    * py_nonBackground defaults to false, so a button from XML is filled unless the layout sets it;
    * the TypedArray is recycled before styling.
    */
   public WellarenButton(Context context, AttributeSet attrs, int defStyleAttr) {
      super(context, attrs, defStyleAttr);
      TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.WellarenButton);
      boolean isNonBackground = typedArray.getBoolean(R.styleable.WellarenButton_py_nonBackground, false);
      typedArray.recycle();
      this.setNonBackground(isNonBackground);
   }
   
   /**
    * Layers a ripple in the py_colorRipple color over the state-list background, confined by a
    * mask with the same 16-pixel corners.
    */
   private final Drawable getAdaptiveRippleDrawable(int normalColor, int pressedColor, int disabledColor) {
      ColorStateList stateList = ColorStateList.valueOf(ColorTextUtils.Companion.getResourceColor(this.getContext(), R.color.py_colorRipple));
      StateListDrawable stateListDrawable = this.getStateListDrawable(normalColor, pressedColor, disabledColor);
      Drawable mask = this.getRippleMask(pressedColor);
      return new RippleDrawable(stateList, stateListDrawable, mask);
   }

   private final Drawable getRippleMask(int color) {
      float[] radii = new float[8];
      // RoundRectShape takes eight radii, an x and y pair for each corner, so filling all with 16
      // matches the corner radius of the background drawables.
      Arrays.fill(radii, 16.0F);
      ShapeDrawable shapeDrawable = new ShapeDrawable(new RoundRectShape(radii, null, null));
      Paint paint = shapeDrawable.getPaint();
      paint.setColor(color);
      return shapeDrawable;
   }

   private final ColorStateList getStateColors(int normalColor, int pressedColor, int disabledColor) {
      GradientDrawable drawableNormalStated = new GradientDrawable();
      drawableNormalStated.setColor(normalColor);
      drawableNormalStated.setCornerRadius(16.0F);
      GradientDrawable drawableFocused = new GradientDrawable();
      drawableFocused.setColor(pressedColor);
      drawableFocused.setCornerRadius(16.0F);
      GradientDrawable drawableDisabled = new GradientDrawable();
      drawableDisabled.setColor(disabledColor);
      drawableDisabled.setCornerRadius(16.0F);
      // ColorStateList uses the first entry whose states match, so pressed, focused and activated
      // get the darker color before the enabled and disabled checks.
      int[][] states = new int[][]{new int[]{android.R.attr.state_pressed}, new int[]{android.R.attr.state_focused}, new int[]{android.R.attr.state_activated}, new int[]{-android.R.attr.state_enabled}, new int[]{android.R.attr.state_enabled}};
      int[] statesColors = new int[]{pressedColor, pressedColor, pressedColor, disabledColor, normalColor};
      return new ColorStateList(states, statesColors);
   }

   private final StateListDrawable getStateListDrawable(int normalColor, int pressedColor, int disabledColor) {
      GradientDrawable drawableNormalStated = new GradientDrawable();
      drawableNormalStated.setColor(normalColor);
      drawableNormalStated.setCornerRadius(16.0F);
      GradientDrawable drawableFocused = new GradientDrawable();
      drawableFocused.setColor(pressedColor);
      drawableFocused.setCornerRadius(16.0F);
      GradientDrawable drawableDisabled = new GradientDrawable();
      drawableDisabled.setColor(disabledColor);
      drawableDisabled.setCornerRadius(16.0F);
      StateListDrawable stateListDrawable = new StateListDrawable();
      // StateListDrawable also takes the first matching entry, so this order puts pressed, focused
      // and activated ahead of the disabled and normal states.
      stateListDrawable.addState(new int[]{android.R.attr.state_pressed}, drawableFocused);
      stateListDrawable.addState(new int[]{android.R.attr.state_focused}, drawableFocused);
      stateListDrawable.addState(new int[]{android.R.attr.state_activated}, drawableFocused);
      stateListDrawable.addState(new int[]{-android.R.attr.state_enabled}, drawableDisabled);
      stateListDrawable.addState(new int[]{android.R.attr.state_enabled}, drawableNormalStated);
      return stateListDrawable;
   }

   /**
    * Scales each RGB channel by 1 - colorRate and keeps alpha; with colorRate 0.2 a channel of 200
    * becomes 160 and 255 becomes 204. A rate above 1 makes the factor negative, and the clamp
    * turns those channels into 0.
    */
   private final int makeColorDarker(int colorView, float colorRate) {
      int alpha = android.graphics.Color.alpha(colorView);
      int red = android.graphics.Color.red(colorView);
      int green = android.graphics.Color.green(colorView);
      int blue = android.graphics.Color.blue(colorView);
      float darkRate = 1.0F - colorRate;
      int resultRed = RangesKt.coerceAtLeast((int) ((float) red * darkRate), 0);
      int resultGreen = RangesKt.coerceAtLeast((int) ((float) green * darkRate), 0);
      int resultBlue = RangesKt.coerceAtLeast((int) ((float) blue * darkRate), 0);
      return android.graphics.Color.argb(alpha, resultRed, resultGreen, resultBlue);
   }

   public final void setNonBackground(boolean nonBackground) {
       this.nonBackground = nonBackground;
       ColorTextUtils.Companion textUtils = ColorTextUtils.Companion;
       Context context = this.getContext();
       int highlightColor = textUtils.getThemeHighlightColor(context);
       // The pressed color is the theme highlight darkened by 20 percent, shared by both modes.
       int darkHighlightColor = this.makeColorDarker(highlightColor, 0.2F);
       int disableColor = textUtils.getResourceColor(this.getContext(), R.color.py_colorDisabled);
       if (this.nonBackground) {
           // Without a background, the state-dependent text color alone shows pressed and disabled
           // states.
           this.setBackgroundDrawable((Drawable) null);
           ColorStateList colorState = this.getStateColors(highlightColor, darkHighlightColor, disableColor);
           this.setTextColor(colorState);
       } else {
           // Any exception while building the ripple background is rethrown as a RuntimeException
           // asking for theme colors; failures in the color reads above this block are not
           // wrapped.
           try {
               this.setTextColor(android.graphics.Color.WHITE);
               Drawable adaptiveDrawable = this.getAdaptiveRippleDrawable(highlightColor, darkHighlightColor, disableColor);
               this.setBackgroundDrawable(adaptiveDrawable);
           } catch (Exception e) {
               String message = "Application has not been set some config colors. Please check your theme style and fill some needed colors.";
               throw new RuntimeException(message);
           }
       }
   }
}
