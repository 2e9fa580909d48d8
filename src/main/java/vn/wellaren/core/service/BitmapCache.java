package vn.wellaren.core.service;

import android.graphics.Bitmap;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

/**
 * A store of bitmaps looked up by a string key (the image url in {@link ImageService})
 */
public interface BitmapCache {
    @NonNull
    String getName();

    boolean containsKey(@NonNull String key);

    @Nullable
    Bitmap get(@NonNull String key);

    void save(@NonNull String key, @NonNull Bitmap bitmap);

    void clear();
}
