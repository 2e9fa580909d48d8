/*
 * Turns an hour count into localized plural text, shown as whole days when the count divides
 * evenly by 24 and as hours otherwise.
 */
package vn.wellaren.core.util;

import kotlin.jvm.internal.Intrinsics;

import android.content.res.Resources;

import vn.wellaren.core.R;

public final class UiUtils {

    public static final UiUtils INSTANCE = new UiUtils();

    private UiUtils() {
    }

    public static String formatDays(Resources resources, int n) {
        Intrinsics.checkNotNullParameter(resources, "resources");
        String text;
        String message;
        // For example, 48 picks the day plural for 2, while 30 picks the hour plural for 30. Zero
        // also divides evenly, so it picks the day plural for 0.
        if (n % 24 == 0) {
            text = resources.getQuantityString(R.plurals.py_var_day, n / 24);
            message = "resources.getQuantityStr\u2026ls.py_var_day, time / 24)";
        } else {
            text = resources.getQuantityString(R.plurals.py_var_hour, n);
            message = "resources.getQuantityStr\u2026lurals.py_var_hour, time)";
        }
        Intrinsics.checkNotNullExpressionValue(text, message);
        return text;
    }
}
