package vn.wellaren.core.service;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * A cache that keeps bitmaps as PNG files in a folder of the app cache directory, one file per key
 */
public final class DiskBitmapCache implements BitmapCache {
    public static volatile DiskBitmapCache instance;

    @NonNull
    public final File cacheDir;

    public final static DiskBitmapCache.Companion Companion = new Companion();

    public final static class Companion {
        public Companion() {
        }

        /**
         * Get the singleton instance of the {@link DiskBitmapCache} object
         *
         * @param context the context used to reach the cache folder by the first call
         * @return the singleton instance of the {@link DiskBitmapCache}
         */
        @NonNull
        public DiskBitmapCache getInstance(@NonNull Context context) {
            DiskBitmapCache localInstance = instance;
            if (localInstance == null) {
                synchronized (DiskBitmapCache.class) {
                    localInstance = instance;
                    if (localInstance == null) {
                        localInstance = new DiskBitmapCache(new File(context.getCacheDir(), "wellaren_images"));
                        instance = localInstance;
                    }
                }
            }
            return localInstance;
        }
    }

    public DiskBitmapCache(@NonNull File cacheDir) {
        this.cacheDir = cacheDir;
    }

    @NonNull
    public static DiskBitmapCache getInstance(@NonNull Context context) {
        return Companion.getInstance(context);
    }

    @NonNull
    @Override
    public String getName() {
        return "disk_cache";
    }

    @Override
    public boolean containsKey(@NonNull String key) {
        return fileOf(key).exists();
    }

    @Nullable
    @Override
    public synchronized Bitmap get(@NonNull String key) {
        File file = fileOf(key);
        if (!file.exists()) {
            return null;
        }
        // A file that cannot be decoded gives null, the same as a missing one.
        return BitmapFactory.decodeFile(file.getAbsolutePath());
    }

    @Override
    public synchronized void save(@NonNull String key, @NonNull Bitmap bitmap) {
        if (!cacheDir.exists() && !cacheDir.mkdirs()) {
            return;
        }
        // A failed write leaves no entry; the image is then fetched again next time.
        try (FileOutputStream stream = new FileOutputStream(fileOf(key))) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, stream);
        } catch (IOException ignored) {
            fileOf(key).delete();
        }
    }

    @Override
    public synchronized void clear() {
        File[] files = cacheDir.listFiles();
        if (files != null) {
            for (File file : files) {
                file.delete();
            }
        }
    }

    /**
     * Keys are urls, so the file name is the key's SHA-256 in hex.
     */
    @NonNull
    private File fileOf(@NonNull String key) {
        return new File(cacheDir, hash(key));
    }

    @NonNull
    private static String hash(@NonNull String key) {
        try {
            byte[] digest = MessageDigest.getInstance("SHA-256").digest(key.getBytes(StandardCharsets.UTF_8));
            StringBuilder builder = new StringBuilder(digest.length * 2);
            for (byte b : digest) {
                builder.append(String.format("%02x", b));
            }
            return builder.toString();
        } catch (NoSuchAlgorithmException e) {
            return Integer.toHexString(key.hashCode());
        }
    }
}
