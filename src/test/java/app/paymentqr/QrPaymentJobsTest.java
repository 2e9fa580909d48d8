package app.paymentqr;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.pm.ProviderInfo;
import android.database.Cursor;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.widget.ImageView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowContentResolver;

import java.io.ByteArrayOutputStream;

import vn.wellaren.example.Launcher;

/** Issue 12: the QR payment (J11) and saving its image (J25), through the shop's pay call. */
@RunWith(RobolectricTestRunner.class)
public class QrPaymentJobsTest {
    private final Launcher app = new Launcher();

    @Before
    public void start() throws Exception {
        app.quietMs = 300;
        app.start();
    }

    @After
    public void stop() throws Exception {
        app.stop();
    }

    @Test
    public void aQrPaymentShowsItsCodeAndSucceedsOncePaid() throws Exception {
        app.perform("pay qr");
        ImageView qr = (ImageView) app.find("ivQrCode");
        assertTrue(qr.getDrawable() instanceof BitmapDrawable);
        assertNotNull(((BitmapDrawable) qr.getDrawable()).getBitmap());
        assertNotNull(app.find(app.server().lastOrderId()));

        app.perform("; paid");
        assertNotNull(app.find("Payment successful"));
        app.perform("; click Close");
        assertTrue(app.shop().results.toString(), app.shop().results.get(0).contains("resultCode=0"));
        assertTrue(app.errors.isEmpty());
    }

    @Test
    public void savingTheQrWritesAnImage() throws Exception {
        ProviderInfo media = new ProviderInfo();
        media.authority = MediaStore.AUTHORITY;
        Gallery gallery = Robolectric.buildContentProvider(Gallery.class).create(media).get();
        ShadowContentResolver.registerProviderInternal(MediaStore.AUTHORITY, gallery);
        ByteArrayOutputStream image = new ByteArrayOutputStream();
        shadowOf(RuntimeEnvironment.getApplication().getContentResolver()).registerOutputStream(Gallery.IMAGE, image);
        app.perform("pay qr");
        app.find("layoutSaveQr");
        app.perform("; click layoutSaveQr");
        assertNotNull(app.find("QR code saved."));
        assertEquals(Environment.DIRECTORY_PICTURES, gallery.saved.getAsString(MediaStore.MediaColumns.RELATIVE_PATH));
        assertTrue(gallery.saved.getAsString(MediaStore.MediaColumns.DISPLAY_NAME).startsWith(app.server().lastOrderId() + "_"));
        assertTrue(image.size() > 0);
        assertTrue(app.errors.isEmpty());
    }

    /**
     * The device's gallery (MediaStore): Robolectric's own takes only the MIME types it knows,
     * and not the "image/jpg" the SDK labels its JPEGs with, which a device's MediaProvider takes.
     * The image's bytes go to the stream the test registers for IMAGE.
     */
    public static final class Gallery extends ContentProvider {
        static final Uri IMAGE = Uri.parse("content://media/external/images/media/1");
        ContentValues saved;

        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            saved = values;
            return IMAGE;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
            return null;
        }

        @Override
        public String getType(Uri uri) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }
}
