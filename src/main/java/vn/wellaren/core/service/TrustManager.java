/*
 * Holds the platform's default X509 trust manager, looked up once when the class loads, and
 * applies it to OkHttp builders. trust() builds an SSL context around that manager and sets both
 * the socket factory and the manager on the given builder. getInstance() hands the same manager to
 * other callers, such as the TLS 1.2 setup in RetrofitService$2.
 */
package vn.wellaren.core.service;

import kotlin.jvm.internal.Intrinsics;

import java.security.KeyStore;
import java.security.SecureRandom;

import javax.net.ssl.SSLContext;
import javax.net.ssl.TrustManagerFactory;
import javax.net.ssl.X509TrustManager;

import okhttp3.OkHttpClient;

public final class TrustManager {

    public static final TrustManager INSTANCE = new TrustManager();

    /**
     * Set during class initialization; if no X509 manager is found, the exception escapes the
     * static initializer and the class fails to initialize.
     */
    public static final X509TrustManager trustManager = platformTrustManager();

    private TrustManager() {
    }

    private static X509TrustManager platformTrustManager() {
        try {
            TrustManagerFactory factory = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
            // A null KeyStore makes the factory use the platform's default trusted certificates.
            factory.init((KeyStore) null);
            for (javax.net.ssl.TrustManager manager : factory.getTrustManagers()) {
                if (manager instanceof X509TrustManager) {
                    // The first X509 manager in the factory's order wins.
                    return (X509TrustManager) manager;
                }
            }
            throw new IllegalStateException("No X509TrustManager available");
        } catch (Throwable thrown) {
            throw rethrow(thrown);
        }
    }

    public final X509TrustManager getInstance() {
        return trustManager;
    }

    public static OkHttpClient.Builder trust(OkHttpClient.Builder builder) {
        try {
            Intrinsics.checkNotNullParameter(builder, "builder");
            javax.net.ssl.TrustManager[] managers = new javax.net.ssl.TrustManager[]{INSTANCE.getInstance()};
            // Each call creates a new context that holds only the shared trust manager, with no
            // key managers given and a fresh SecureRandom.
            SSLContext sslContext = SSLContext.getInstance("SSL");
            sslContext.init(null, managers, new SecureRandom());
            Intrinsics.checkNotNullExpressionValue(sslContext, "sslContext");
            builder.sslSocketFactory(sslContext.getSocketFactory(), INSTANCE.getInstance());
            return builder;
        } catch (Throwable thrown) {
            throw rethrow(thrown);
        }
    }

    // Rethrows any exception unchanged without declaring it.
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
