package vn.wellaren.core.widget;

import android.content.Context;
import android.util.TypedValue;

import androidx.core.content.ContextCompat;

/**
 * Colour look-ups for the SDK's widgets.
 */
public final class ColorTextUtils {
    public static final Companion Companion = new Companion();

    private ColorTextUtils() {
    }

    public static final class Companion {
        public Companion() {
        }

        /**
         * The colour of a colour resource, resolved with the context's theme.
         */
        public final int getResourceColor(Context context, int colorRes) {
            return ContextCompat.getColor(context, colorRes);
        }

        /**
         * The accent colour of the context's theme, the colour the app highlights controls with.
         */
        public final int getThemeHighlightColor(Context context) {
            TypedValue typedValue = new TypedValue();
            context.getTheme().resolveAttribute(android.R.attr.colorAccent, typedValue, true);
            return typedValue.data;
        }
    }
}
