/*
 * Loads bitmaps by URL from memory, then disk, then network, taking the first source that yields
 * one. A disk hit is copied into memory, and a network result is saved to both caches.
 * loadImageWithoutCache goes straight to the network and stores nothing. The single instance must
 * be created by initialize before getInstance is called, and clearCache empties both caches.
 */
package vn.wellaren.core.service

import android.content.Context
import android.graphics.Bitmap
import androidx.annotation.Keep
import io.reactivex.Observable
import io.reactivex.functions.Consumer
import io.reactivex.functions.Function
import io.reactivex.schedulers.Schedulers
import okhttp3.OkHttpClient
import java.util.concurrent.TimeUnit

@Keep
class ImageService private constructor(
    private val memoryBitmapCache: MemoryBitmapCache,
    private val diskBitmapCache: DiskBitmapCache,
    private val networkClient: NetworkClient
) {

    @Keep
    fun loadImage(imageUrl: String): Observable<Bitmap> {
        return Observable.just(imageUrl).flatMap(fetchImage())
    }

    @Keep
    fun loadImageWithoutCache(imageUrl: String): Observable<Bitmap> {
        // Unlike loadImage, no subscribeOn is applied here, so the caller's scheduler decides
        // where the request runs.
        val loadImageWithoutCache: Function<String, Observable<Bitmap>> =
            Function<String, Observable<Bitmap>> { _ ->
                Observable.defer {
                    networkClient.fetchImage(imageUrl)
                        .onErrorResumeNext { t: Throwable -> Observable.error<Bitmap>(t) }
                }
            }
        return Observable.just(imageUrl).flatMap(loadImageWithoutCache)
    }

    @Keep
    fun clearCache() {
        diskBitmapCache.clear()
        memoryBitmapCache.clear()
    }

    private fun fetchImage(): Function<String, Observable<Bitmap>> {
        return Function<String, Observable<Bitmap>> { imageUrl ->
            val fetchInMemory: Observable<Bitmap> = loadFromCache(imageUrl, memoryBitmapCache)
            val fetchInDisk = loadFromCache(imageUrl, diskBitmapCache)
                .doOnNext(saveToCache(imageUrl, memoryBitmapCache))
            val fetchInServer = Observable.defer {
                networkClient.fetchImage(imageUrl)
                    .subscribeOn(Schedulers.io())
                    .onErrorResumeNext { t: Throwable -> Observable.error<Bitmap>(t) }
                    .doOnNext(saveToCache(imageUrl, memoryBitmapCache))
                    .doOnNext(saveToCache(imageUrl, diskBitmapCache))
            }

            // concat subscribes to each source in turn and firstElement stops at the first bitmap.
            // For example, a memory miss and a disk hit saves the bitmap to memory and never
            // touches the network. If all three are empty, the stream completes with no item.
            Observable.concat(
                fetchInMemory,
                fetchInDisk,
                fetchInServer
            )
                .firstElement()
                .toObservable()
        }
    }

    private fun loadFromCache(key: String, cache: BitmapCache): Observable<Bitmap> {
        // The inner return leaves the function with the cached bitmap; the elvis branch gives an
        // empty Observable on a miss.
        return cache.get(key)?.let { cachedBitmap -> return Observable.just(cachedBitmap) }
            ?: Observable.empty()
    }

    private fun saveToCache(key: String, cache: BitmapCache): Consumer<Bitmap> {
        return Consumer{ bitmap ->
                bitmap?.let { cache.save(key, it) }
        }
    }

    // These methods are thread-safe
    companion object {
        @Volatile
        private var sharedInstance: ImageService? = null

        fun getInstance(): ImageService {
            // Throws IllegalArgumentException when initialize has not run yet.
            return sharedInstance ?: throw IllegalArgumentException(
                "Please initialize ImageService " +
                        "before call this getInstance() method."
            )
        }

        private fun getImageHttpClient(allowAllSSL: Boolean): OkHttpClient {
            // Builds one client with 120-second connect, read and write timeouts and retry on
            // connection failure; it is passed to NetworkClient in initialize.
            val builder: OkHttpClient.Builder = OkHttpClient.Builder()
                .connectTimeout(120L, TimeUnit.SECONDS)
                .readTimeout(120L, TimeUnit.SECONDS)
                .writeTimeout(120L, TimeUnit.SECONDS)
                .retryOnConnectionFailure(true)
            if (allowAllSSL) {
                TrustManager.trust(builder)
            }

            return builder.build()
        }

        fun initialize(context: Context, allowAllSSL: Boolean = false) {
            // Double-checked locking on the volatile field builds the instance once; later calls,
            // even with another context or allowAllSSL value, change nothing.
            if (sharedInstance == null) {
                synchronized(ImageService::class.java) {
                    if (sharedInstance == null) {
                        val memoryBitmapCache: MemoryBitmapCache = MemoryBitmapCache.getInstance()
                        val diskBitmapCache: DiskBitmapCache = DiskBitmapCache.getInstance(context)
                        val httpClient = getImageHttpClient(allowAllSSL)
                        val networkClient = NetworkClient.getInstance(httpClient)
                        sharedInstance = ImageService(memoryBitmapCache, diskBitmapCache, networkClient)
                    }
                }
            }
        }
    }
}
