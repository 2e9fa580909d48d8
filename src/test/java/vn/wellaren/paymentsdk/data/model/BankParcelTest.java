/*
 * Writes a Bank holding one CardSetting into an Android Parcel, rewinds it, reads it back through
 * Bank.CREATOR and compares the copy with equals. Every field, including the nested list of
 * settings, must therefore be read in the order it was written.
 */
package vn.wellaren.paymentsdk.data.model;

import static org.junit.Assert.assertEquals;

import android.os.Parcel;

import java.util.Arrays;
import java.util.Collections;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Screens hand the chosen bank to each other in Bundles, so it must come back whole. */
@RunWith(RobolectricTestRunner.class)
public class BankParcelTest {
    @Test
    public void bankSurvivesAParcelWithItsCardSettings() {
        CardSetting setting = new CardSetting("ATM", 1, 0x29, 0x21, "970436", "9704361", "16,19", true);
        Bank bank = new Bank(7L, "VCB", "Vietcombank", "https://logo", null, 90_000_000.0,
                Arrays.asList("3", "6"), true, Collections.singletonList(setting), true, false);

        Parcel parcel = Parcel.obtain();
        bank.writeToParcel(parcel, 0);
        // Rewinding to position 0 is needed before reading; otherwise CREATOR would start at the
        // end of the written data.
        parcel.setDataPosition(0);
        Bank read = Bank.CREATOR.createFromParcel(parcel);
        parcel.recycle();

        // Relies on Bank.equals comparing field values. Under identity equality, the read copy
        // could never match.
        assertEquals(bank, read);
    }
}
