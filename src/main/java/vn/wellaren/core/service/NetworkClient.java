package vn.wellaren.core.service;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import io.reactivex.Observable;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.ResponseBody;

/**
 * A general client for retrieving data from the external servers
 */
public final class NetworkClient {
    public static volatile NetworkClient instance;

    public final OkHttpClient okHttpClient;

    public final static Companion Companion = new Companion();

    public final static class Companion {
        public Companion() {
        }

        /**
         * Retrieve a singleton instance of {@link NetworkClient}
         *
         * @param okHttpClient the HTTP client used by the first created instance
         * @return the singleton instance of {@link NetworkClient}
         */
        public final NetworkClient getInstance(OkHttpClient okHttpClient) {
            // The client passed on later calls is ignored once the instance exists.
            NetworkClient localInstance = instance;
            if (localInstance == null) {
                synchronized (NetworkClient.class) {
                    localInstance = instance;
                    if (localInstance == null) {
                        localInstance = new NetworkClient(okHttpClient);
                        instance = localInstance;
                    }
                }
            }
            return localInstance;
        }
    }

    /**
     * The constructor for constructing the instance of {@link NetworkClient}
     * @param okHttpClient the HTTP client used to execute the requests
     */
    public NetworkClient(OkHttpClient okHttpClient) {
        this.okHttpClient = okHttpClient;
    }

    /**
     * Retrieve a singleton instance of {@link NetworkClient}
     *
     * @param okHttpClient the HTTP client used by the first created instance
     * @return the singleton instance of {@link NetworkClient}
     */
    public static final NetworkClient getInstance(OkHttpClient okHttpClient) {
        return Companion.getInstance(okHttpClient);
    }

    /**
     * Fetch an image
     *
     * @param imageUrl The url referring to the image
     * @return A reactive object containing the bitmap object
     */
    public final Observable<Bitmap> fetchImage(String imageUrl) {
        Observable observable;
        try {
            Request request = new Request.Builder()
                    .url(imageUrl)
                    .build();
            // The request is made and the image decoded when this method is called, not when the
            // result is subscribed to.
            ResponseBody body = okHttpClient.newCall(request).execute().body();
            Bitmap bitmap;
            try {
                bitmap = BitmapFactory.decodeStream(body != null ? body.byteStream() : null);
            } finally {
                if (body != null) {
                    body.close();
                }
            }
            // A null bitmap means the data could not be decoded or there was no body; it is
            // reported as an error, never emitted.
            if (bitmap == null) {
                observable = Observable.error(new NullPointerException());
            } else {
                observable = Observable.just(bitmap);
            }
        } catch (Exception e) {
            // Any failure, including a malformed url, becomes this one generic error and the
            // original cause is not kept.
            observable = Observable.error(new Throwable("Unknown Exception"));
        }
        return observable;
    }
}
