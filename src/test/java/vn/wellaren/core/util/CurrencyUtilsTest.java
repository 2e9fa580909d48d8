/*
 * Formats sample amounts with CurrencyUtils.format against Robolectric's application resources.
 * Each result is compared with the expected grouped figure followed by the unit string taken from
 * the same resource.
 */
package vn.wellaren.core.util;

import static org.junit.Assert.assertEquals;

import android.content.res.Resources;

import androidx.core.text.HtmlCompat;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import vn.wellaren.core.R;

/**
 * Amounts are whole numbers with dots between thousands, then a space and the currency unit.
 */
@RunWith(RobolectricTestRunner.class)
public class CurrencyUtilsTest {
    @Test
    public void amountsAreGroupedWithDotsAndRounded() {
        Resources resources = RuntimeEnvironment.getApplication().getResources();
        // The unit resource is parsed as HTML and turned into plain text, so the expected suffix
        // matches what format appends even if the resource holds markup or entities.
        String unit = HtmlCompat.fromHtml(resources.getString(R.string.py_text_money_currency_unit), 0).toString();

        assertEquals("1.500.000 " + unit, CurrencyUtils.format(resources, 1500000.0));
        // 1,234,567.6 becomes 1.234.568: the fraction is rounded to the nearest whole number, not
        // cut off.
        assertEquals("1.234.568 " + unit, CurrencyUtils.format(resources, 1234567.6));
        assertEquals("25.000 " + unit, CurrencyUtils.format(resources, 25000L));
        // Zero prints as a bare 0, with no grouping dot.
        assertEquals("0 " + unit, CurrencyUtils.format(resources, 0));
    }
}
