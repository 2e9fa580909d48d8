package stubs;

import static org.robolectric.Shadows.shadowOf;

import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.pm.ProviderInfo;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.provider.MediaStore;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.UncheckedIOException;
import java.util.ArrayList;
import java.util.List;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowContentResolver;

/**
 * Stand-in for the device's gallery: the images collection of MediaStore
 * (content://media/external/images/media), which the SDK saves QR images into. Robolectric has no
 * MediaStore provider, and a device's MediaProvider takes the "image/jpg" the SDK labels its JPEGs
 * with. Each insert adds a row (display name, MIME type, relative path, and the file it names as
 * _data) and returns its item URI; the bytes written to that URI go to the row's file under the
 * app's cache dir (gallery/ID), and queries list the rows.
 */
public final class StandInGallery extends ContentProvider {
    private static final String[] COLUMNS = {MediaStore.MediaColumns._ID, MediaStore.MediaColumns.DISPLAY_NAME,
            MediaStore.MediaColumns.MIME_TYPE, MediaStore.MediaColumns.RELATIVE_PATH, MediaStore.MediaColumns.DATA};

    private final List<Object[]> rows = new ArrayList<>();

    /** Makes the gallery and registers it as MediaStore's provider in this sandbox. */
    public static StandInGallery register() {
        ProviderInfo info = new ProviderInfo();
        info.authority = MediaStore.AUTHORITY;
        StandInGallery gallery = Robolectric.buildContentProvider(StandInGallery.class).create(info).get();
        ShadowContentResolver.registerProviderInternal(MediaStore.AUTHORITY, gallery);
        return gallery;
    }

    @Override
    public boolean onCreate() {
        return true;
    }

    @Override
    public synchronized Uri insert(Uri uri, ContentValues values) {
        if (!uri.getPath().startsWith(MediaStore.Images.Media.EXTERNAL_CONTENT_URI.getPath())) {
            return null;
        }
        long id = rows.size() + 1;
        File file = new File(new File(getContext().getCacheDir(), "gallery"), String.valueOf(id));
        Uri item = ContentUris.withAppendedId(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, id);
        // What the app writes to the item goes to its file (Robolectric's resolver asks for the
        // stream here rather than for a file descriptor).
        shadowOf(getContext().getContentResolver()).registerOutputStreamSupplier(item, () -> {
            try {
                file.getParentFile().mkdirs();
                return new FileOutputStream(file);
            } catch (FileNotFoundException e) {
                throw new UncheckedIOException(e);
            }
        });
        rows.add(new Object[] {id, values.getAsString(MediaStore.MediaColumns.DISPLAY_NAME),
                values.getAsString(MediaStore.MediaColumns.MIME_TYPE),
                values.getAsString(MediaStore.MediaColumns.RELATIVE_PATH), file.getPath()});
        return item;
    }

    /** The rows of the collection, or the one row of an item URI. */
    @Override
    public synchronized Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
        MatrixCursor cursor = new MatrixCursor(COLUMNS);
        boolean all = uri.getPath().equals(MediaStore.Images.Media.EXTERNAL_CONTENT_URI.getPath());
        Object[] one = row(uri);
        for (Object[] row : rows) {
            if (all || one == row) {
                cursor.addRow(row);
            }
        }
        return cursor;
    }

    private synchronized Object[] row(Uri uri) {
        String last = uri.getLastPathSegment();
        if (last == null || !last.matches("\\d+")) {
            return null;
        }
        int id = Integer.parseInt(last);
        return id >= 1 && id <= rows.size() ? rows.get(id - 1) : null;
    }

    @Override
    public synchronized String getType(Uri uri) {
        Object[] row = row(uri);
        return row != null ? (String) row[2] : null;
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
