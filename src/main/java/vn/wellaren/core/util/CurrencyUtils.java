/*
 * Formats numbers as amounts grouped with dots and followed by a currency unit from a string
 * resource, and parses amount strings leniently. Each format overload turns the number into a
 * whole-number string through the shared DecimalFormat and swaps its commas for dots. It then
 * joins the result to the HTML-decoded unit with one space. The four overloads differ only in the
 * numeric type they accept.
 */
package vn.wellaren.core.util;

import kotlin.jvm.internal.Intrinsics;

import android.content.res.Resources;
import android.text.Spanned;
import android.text.TextUtils;

import androidx.core.text.HtmlCompat;

import kotlin.text.StringsKt;

import java.text.DecimalFormat;
import java.util.Arrays;

import vn.wellaren.core.R;

public final class CurrencyUtils {

  public static final CurrencyUtils INSTANCE = new CurrencyUtils();
  public static final int CURRENCY_UNIT = R.string.py_text_money_currency_unit;
  /**
   * The pattern has no fraction digits, so fractions are rounded half-even: 1234567.5 formats as
   * 1,234,568. The grouping separator comes from the default locale's symbols.
   */
  public static final DecimalFormat formatter = new DecimalFormat("#,###");

  private CurrencyUtils() {
  }

  private static String toCurrency(double currency) {
    var s = formatter.format(currency);
    Intrinsics.checkNotNullExpressionValue(s, "formatter.format(currency)");
    // Only commas are replaced, so the dots appear only when the locale groups with commas; for
    // example, 1,234,567 becomes 1.234.567. A minus sign is kept.
    return StringsKt.replace(s, ',', '.', false);
  }

  public static String format(Resources resource, double currency) {
    Intrinsics.checkNotNullParameter(resource, "resource");
    var pattern = "%s %s";
    var args = new Object[]{toCurrency(currency), getCurrencyUnit(resource)};
    // The amount, one space, then the unit: 50000 gives "50.000 " followed by the unit text. %s
    // calls toString on the Spanned, so any HTML styling is dropped.
    var formatted = String.format(pattern, Arrays.copyOf(args, 2));
    Intrinsics.checkNotNullExpressionValue(formatted, "java.lang.String.format(format, *args)");
    return formatted;
  }

  private static String toCurrency(float currency) {
    // The float is widened to double first, so a value past float precision, such as 16777217f,
    // already arrives as 16777216.
    var s = formatter.format(currency);
    Intrinsics.checkNotNullExpressionValue(s, "formatter.format(currency.toDouble())");
    return StringsKt.replace(s, ',', '.', false);
  }

  public static String format(Resources resource, float currency) {
    Intrinsics.checkNotNullParameter(resource, "resource");
    var pattern = "%s %s";
    var args = new Object[]{toCurrency(currency), getCurrencyUnit(resource)};
    var formatted = String.format(pattern, Arrays.copyOf(args, 2));
    Intrinsics.checkNotNullExpressionValue(formatted, "java.lang.String.format(format, *args)");
    return formatted;
  }

  private static String toCurrency(int currency) {
    var s = formatter.format(currency);
    Intrinsics.checkNotNullExpressionValue(s, "formatter.format(currency.toLong())");
    return StringsKt.replace(s, ',', '.', false);
  }

  public static String format(Resources resource, int currency) {
    Intrinsics.checkNotNullParameter(resource, "resource");
    var pattern = "%s %s";
    var args = new Object[]{toCurrency(currency), getCurrencyUnit(resource)};
    var formatted = String.format(pattern, Arrays.copyOf(args, 2));
    Intrinsics.checkNotNullExpressionValue(formatted, "java.lang.String.format(format, *args)");
    return formatted;
  }

  private static String toCurrency(long currency) {
    var s = formatter.format(currency);
    Intrinsics.checkNotNullExpressionValue(s, "formatter.format(currency)");
    return StringsKt.replace(s, ',', '.', false);
  }

  public static String format(Resources resource, long currency) {
    Intrinsics.checkNotNullParameter(resource, "resource");
    var pattern = "%s %s";
    var args = new Object[]{toCurrency(currency), getCurrencyUnit(resource)};
    var formatted = String.format(pattern, Arrays.copyOf(args, 2));
    Intrinsics.checkNotNullExpressionValue(formatted, "java.lang.String.format(format, *args)");
    return formatted;
  }

  private static Spanned getCurrencyUnit(Resources resources) {
    // The resource is read and HTML-decoded on every call, so entities in the unit string come out
    // as their characters.
    var spanned = HtmlCompat.fromHtml(resources.getString(CURRENCY_UNIT), HtmlCompat.FROM_HTML_MODE_LEGACY);
    Intrinsics.checkNotNullExpressionValue(spanned, "HtmlCompat.fromHtml(\n   \u2026OM_HTML_MODE_LEGACY\n    )");
    return spanned;
  }

  public static double getDouble(String money) {
    // A null argument throws here, before the try, so it is not turned into 0.0.
    Intrinsics.checkNotNullParameter(money, "money");

    try {
      // Empty text and anything Double.parseDouble rejects both give 0.0, and so does dot-grouped
      // text such as "1.234.567"; callers cannot tell these cases from a real zero.
      if (TextUtils.isEmpty(money)) {
        return 0.0D;
      } else {
        return Double.parseDouble(money);
      }
    } catch (Exception e) {
      return 0.0D;
    }
  }
}
