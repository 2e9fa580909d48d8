package vn.wellaren.core.service;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import o8.p_2;

import w9.A_2;
import w9.D_2;
import w9.G_2;

/**
 * A general client for retrieving data from the external servers
 */
public final class NetworkClient {
    public static volatile NetworkClient instance;

    public final A_2 okHttpClient;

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
        public final NetworkClient getInstance(A_2 okHttpClient) {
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
    public NetworkClient(A_2 okHttpClient) {
        this.okHttpClient = okHttpClient;
    }

    /**
     * Fetch an image
     *
     * @param imageUrl The url referring to the image
     * @return A reactive object containing the bitmap object
     */
    public final p_2 fetchImage(String imageUrl) {
        p_2 observable;
        try {
            D_2 request = new D_2.a_2()
                    .i(imageUrl)
                    .b();
            // The request is made and the image decoded when this method is called, not when the
            // result is subscribed to.
            G_2 body = okHttpClient.b(request).d().a();
            Bitmap bitmap = BitmapFactory.decodeStream(body != null ? body.a() : null);
            // A null bitmap means the data could not be decoded or there was no body; it is
            // reported as an error, never emitted.
            if (bitmap == null) {
                observable = p_2.C(new NullPointerException());
            } else {
                observable = p_2.U(bitmap);
            }
        } catch (Exception e) {
            // Any failure, including a malformed url, becomes this one generic error and the
            // original cause is not kept.
            observable = p_2.C(new Throwable("Unknown Exception"));
        }
        return observable;
    }
}
