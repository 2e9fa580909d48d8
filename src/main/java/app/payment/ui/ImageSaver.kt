package app.payment.ui

import android.content.ContentResolver
import android.content.ContentValues
import android.graphics.Bitmap
import android.os.Build
import android.os.Environment
import android.provider.MediaStore
import java.io.File
import java.io.FileOutputStream
import java.io.OutputStream

/**
 * Saves a QR image to the gallery as a JPEG. From Android 10 it goes through MediaStore into
 * Pictures/; before that it is written to the public Pictures directory, which needs the storage
 * permission.
 */
object ImageSaver {

    /**
     * Returns whether the image was written, and the file path, which is empty on the MediaStore
     * path (there is no file path to media-scan there). Write errors are thrown to the caller.
     */
    fun saveImage(contentResolver: ContentResolver, bitmap: Bitmap, fileName: String): Pair<Boolean, String> {
        val outputStream: OutputStream?
        val path: String
        if (Build.VERSION.SDK_INT >= 29) {
            val values = ContentValues().apply {
                put(MediaStore.MediaColumns.DISPLAY_NAME, fileName)
                put(MediaStore.MediaColumns.MIME_TYPE, "image/jpg")
                put(MediaStore.MediaColumns.RELATIVE_PATH, Environment.DIRECTORY_PICTURES)
            }
            val uri = contentResolver.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values)
            outputStream = uri?.let { contentResolver.openOutputStream(it) }
            path = ""
        } else {
            @Suppress("DEPRECATION")
            val file = File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), fileName)
            outputStream = FileOutputStream(file)
            path = file.path
        }
        if (outputStream == null) {
            return false to ""
        }
        outputStream.use { bitmap.compress(Bitmap.CompressFormat.JPEG, 100, it) }
        return true to path
    }
}
