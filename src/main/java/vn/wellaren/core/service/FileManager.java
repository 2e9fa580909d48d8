package vn.wellaren.core.service;

import androidx.core.content.FileProvider;

import android.content.Context;
import android.graphics.Bitmap;
import android.net.Uri;

import androidx.annotation.NonNull;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * A util class to manipulate with system file
 */
public final class FileManager {
    @NonNull
    public static final FileManager INSTANCE = new FileManager();

    private FileManager() {

    }

    /**
     * Save the bitmap into the cache folder and expose it through the file provider
     *
     * @param context the context used to reach the cache folder
     * @param bitmap the bitmap to save
     * @return the content uri of the saved image
     * @throws IOException if there is error when saving the bitmap to the cache folder
     */
    @NonNull
    public static Uri saveBitmap(@NonNull Context context, @NonNull Bitmap bitmap) throws IOException {
        // Files go to the app cache folder, which the system may clear when storage runs low.
        File imageFile = new File(context.getCacheDir(), "wellaren_image_" + System.currentTimeMillis() + ".jpg");

        FileOutputStream stream = new FileOutputStream(imageFile);
        bitmap.compress(Bitmap.CompressFormat.JPEG, 60, stream);
        stream.close();

        // The authority built here must match a file provider declared for this package whose
        // paths cover the cache folder.
        Uri uri = FileProvider.getUriForFile(
                context,
                context.getPackageName() + ".paymentsdk.fileprovider",
                imageFile
        );

        return uri;
    }
}
