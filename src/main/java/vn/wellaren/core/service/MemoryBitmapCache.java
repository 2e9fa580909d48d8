package vn.wellaren.core.service;

import android.graphics.Bitmap;
import android.util.LruCache;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

/**
 * A cached service to keep and retrieve the previous instance of the {@link Bitmap} object
 */
public final class MemoryBitmapCache implements BitmapCache {
    public static volatile MemoryBitmapCache instance;
    /**
     * LruCache counts each entry as 1 by default, so this is a number of bitmaps: a 256 MB heap
     * gives 268435456 / 1024 / 2000 = 131 entries.
     */
    public final static int CACHE_SIZE_BYTES = (int) (Runtime.getRuntime().maxMemory() / 1024 / 2000);

    public final static class Companion {
        public Companion() {
        }

        /**
         * Get the singleton instance of the {@link MemoryBitmapCache} object
         *
         * @return the singleton instance of the {@link MemoryBitmapCache}
         */
        @NonNull
        public MemoryBitmapCache getInstance() {
            MemoryBitmapCache localInstance = instance;
            if (localInstance == null) {
                synchronized (MemoryBitmapCache.class) {
                    // Re-read under the class lock so callers that raced past the first check
                    // share one cache.
                    localInstance = instance;
                    if (localInstance == null) {
                        localInstance = new MemoryBitmapCache();
                        instance = localInstance;
                    }
                }
            }
            return localInstance;
        }
    }

    @NonNull
    public final LruCache<String, Bitmap> mCache;

    public final static MemoryBitmapCache.Companion Companion = new Companion();

    public MemoryBitmapCache() {
        this.mCache = new LruCache<>(CACHE_SIZE_BYTES);
    }

    /**
     * Get the singleton instance of the {@link MemoryBitmapCache} object
     *
     * @return the singleton instance of the {@link MemoryBitmapCache}
     */
    @NonNull
    public static final MemoryBitmapCache getInstance() {
        return Companion.getInstance();
    }

    @NonNull
    @Override
    public String getName() {
        return "memory_cache";
    }

    @Override
    public boolean containsKey(@NonNull String key) {
        // LruCache.get also marks the entry as recently used, so checking a key delays its
        // eviction.
        return get(key) != null;
    }

    @Nullable
    @Override
    public Bitmap get(@NonNull String key) {
        return mCache.get(key);
    }

    @Override
    public void save(@NonNull String key, @NonNull Bitmap bitmap) {
        // Replaces any bitmap already stored under the key; when the cache is full the least
        // recently used entries are evicted.
        mCache.put(key, bitmap);
    }

    @Override
    public void clear() {
        mCache.evictAll();
    }
}
