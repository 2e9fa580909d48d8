/*
 * Drives the shop through app.perform scripts, whose steps are joined by semicolons, and checks
 * the QR screen. Paying by QR shows a bitmap code and the id of the order the server created last.
 * The paid step and then Close hand the shop a result with resultCode=0. Saving the code adds an
 * image to the media store, and switching tabs creates a new order whose payment also succeeds.
 * Every test ends by asserting that no errors were recorded.
 */
package app.paymentqr;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.database.Cursor;
import android.graphics.drawable.BitmapDrawable;
import android.os.Environment;
import android.provider.MediaStore;
import android.widget.ImageView;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.io.File;

import vn.wellaren.example.StartedShop;

/** The QR payment, on another tab too, and saving its image, through the shop's pay call. */
public class QrPaymentJobsTest extends StartedShop {
    @Test
    public void aQrPaymentShowsItsCodeAndSucceedsOncePaid() throws Exception {
        app.perform("pay qr");
        ImageView qr = (ImageView) app.find("ivQrCode");
        assertTrue(qr.getDrawable() instanceof BitmapDrawable);
        assertNotNull(((BitmapDrawable) qr.getDrawable()).getBitmap());
        // The id of the server's last order must appear on screen, which ties the code shown to
        // that order.
        assertNotNull(app.find(app.server().lastOrderId()));

        app.perform("; paid");
        assertNotNull(app.find("Payment successful"));
        app.perform("; click Close");
        assertTrue(app.shop().results.toString(), app.shop().results.get(0).contains("resultCode=0"));
        assertTrue(app.errors.isEmpty());
    }

    @Test
    public void savingTheQrWritesAnImage() throws Exception {
        app.perform("pay qr");
        app.find("layoutSaveQr");
        app.perform("; click layoutSaveQr");
        assertNotNull(app.find("QR code saved."));
        // The query takes every column of the external images. try-with-resources closes the
        // cursor, and the first row is read as the saved image.
        try (Cursor saved = RuntimeEnvironment.getApplication().getContentResolver()
                .query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, null, null, null, null)) {
            assertTrue(saved.moveToFirst());
            assertEquals(Environment.DIRECTORY_PICTURES, saved.getString(saved.getColumnIndexOrThrow(MediaStore.MediaColumns.RELATIVE_PATH)));
            // The display name must begin with the order id and an underscore, so an order with id
            // X gives a name starting with X_.
            assertTrue(saved.getString(saved.getColumnIndexOrThrow(MediaStore.MediaColumns.DISPLAY_NAME)).startsWith(app.server().lastOrderId() + "_"));
            // A file at the DATA path with a positive length shows that the bitmap's bytes were
            // written, not only the row.
            assertTrue(new File(saved.getString(saved.getColumnIndexOrThrow(MediaStore.MediaColumns.DATA))).length() > 0);
        }
        assertTrue(app.errors.isEmpty());
    }

    @Test
    public void anotherTabsOrderIsPolledAndSucceedsOncePaid() throws Exception {
        app.perform("pay qr");
        String first = app.server().lastOrderId();
        app.perform("; click VNPAY QR");
        String second = app.server().lastOrderId();
        // The tab switch must create a second server order. That second order's id is the one
        // shown, and it is the one whose payment ends the test.
        assertNotEquals(first, second);
        assertNotNull(app.find(second));

        app.perform("; paid");
        assertNotNull(app.find("Payment successful"));
        app.perform("; click Close");
        assertTrue(app.shop().results.toString(), app.shop().results.get(0).contains("resultCode=0"));
        assertTrue(app.errors.isEmpty());
    }
}
