/*
 * Assembles a Retrofit instance from a context, an environment, a debug flag and optional lists of
 * call adapter factories and interceptors. The constructor configures one OkHttp builder up front
 * and keeps it in a public field: timeouts, retry, interceptors, optional logging and, in
 * DEVELOPMENT, the socket factory from TrustManager. build() creates a new client from that
 * builder on each call, so changes made to the field between calls show up in later Retrofit
 * instances. The nested Builder collects the settings, and create() passes them to the
 * constructor.
 */
package vn.wellaren.core.service;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.LazyThreadSafetyMode;

import retrofit2.CallAdapter;
import retrofit2.Retrofit;

import kotlin.jvm.functions.Function0;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

import android.content.Context;

import androidx.annotation.Keep;

import okhttp3.logging.HttpLoggingInterceptor;

import retrofit2.converter.gson.GsonConverterFactory;

import okhttp3.Interceptor;
import okhttp3.OkHttpClient;

import java.util.Iterator;
import java.util.List;
import java.util.concurrent.TimeUnit;

import vn.wellaren.core.helper.GsonProvider;
import vn.wellaren.model.WellarenEnvironment;

public final class RetrofitService {

    public final Context context;
    public final WellarenEnvironment environment;
    public final boolean debugMode;
    /**
     * Null when the Builder never received factories; build() then registers no call adapters.
     */
    public final List<CallAdapter.Factory> adapters;
    public final List<Interceptor> interceptors;
    /**
     * Created with LazyThreadSafetyMode.NONE, so first access is unsynchronized; the constructor
     * reads it once while adding interceptors, and each later read returns that same instance.
     */
    public final Lazy connectivityInterceptorDelegate;
    public final OkHttpClient.Builder wellarenOkHttpClientBuilder;

    public RetrofitService(Context context, WellarenEnvironment environment, boolean debugMode,
            List<? extends CallAdapter.Factory> adapters, List<? extends Interceptor> interceptors) {
        this.context = context;
        this.environment = environment;
        this.debugMode = debugMode;
        this.adapters = (List<CallAdapter.Factory>) adapters;
        this.interceptors = (List<Interceptor>) interceptors;
        this.connectivityInterceptorDelegate = LazyKt.lazy(LazyThreadSafetyMode.NONE, new Function0<ConnectivityInterceptor>() {
            @Override
            public final ConnectivityInterceptor invoke() {
                return new ConnectivityInterceptor(RetrofitService.this.context);
            }
        });
        OkHttpClient.Builder builder = new OkHttpClient.Builder();
        TimeUnit timeUnit = TimeUnit.SECONDS;
        // All three timeouts are 120 seconds. The connectivity interceptor is added first, so it
        // runs ahead of the caller's interceptors, which follow in list order; a null list adds
        // none.
        OkHttpClient.Builder okHttpBuilder = builder.connectTimeout(120L, timeUnit).readTimeout(120L, timeUnit).writeTimeout(120L, timeUnit).retryOnConnectionFailure(true).addInterceptor(this.getConnectivityInterceptor());
        if (interceptors != null) {
            for (Interceptor interceptor : interceptors) {
                okHttpBuilder.addInterceptor(interceptor);
            }
        }
        // BODY level logs headers and full bodies, and as a network interceptor it sees each
        // exchange as sent over the connection.
        if (this.debugMode) {
            HttpLoggingInterceptor httpLoggingInterceptor = new HttpLoggingInterceptor();
            httpLoggingInterceptor.setLevel(HttpLoggingInterceptor.Level.BODY);
            okHttpBuilder.addNetworkInterceptor(httpLoggingInterceptor);
        }
        // DEVELOPMENT is also the Builder's default, so a Builder that never calls environment()
        // takes this path.
        if (this.environment == WellarenEnvironment.DEVELOPMENT) {
            TrustManager.INSTANCE.trust(okHttpBuilder);
        }
        Intrinsics.checkNotNullExpressionValue(okHttpBuilder, "OkHttpClient.Builder()\n \u2026          }\n            }");
        this.wellarenOkHttpClientBuilder = okHttpBuilder;
    }

    /**
     * The marker argument only keeps this signature apart from the main constructor; it is
     * ignored, and Builder.create passes null.
     */
    public RetrofitService(
            Context context, WellarenEnvironment wellarenEnvironment, boolean debugMode,
            List adapters, List interceptors, DefaultConstructorMarker marker
    ) {
        this(context, wellarenEnvironment, debugMode, adapters, interceptors);
    }

    private final ConnectivityInterceptor getConnectivityInterceptor() {
        return (ConnectivityInterceptor) connectivityInterceptorDelegate.getValue();
    }

    /**
     * Only PRODUCTION selects the first host. Every other environment, including DEVELOPMENT, gets
     * the second. The system property wellaren.sdk.baseUrl, when set, replaces both (the stand-in
     * server of stubs/ for tests and the start command).
     */
    private final String getUrl(WellarenEnvironment env) {
        return System.getProperty("wellaren.sdk.baseUrl", env == WellarenEnvironment.PRODUCTION ? "https://app.service.example" : "https://app-sb.service.example");
    }

    /**
     * Each call builds a new OkHttpClient from the current state of the shared builder and pairs
     * it with the environment's base URL and a Gson converter from GsonProvider.
     */
    public final Retrofit build() {
        Retrofit.Builder retrofitBuilder = new Retrofit.Builder()
                .baseUrl(getUrl(this.environment))
                .addConverterFactory(GsonConverterFactory.create(GsonProvider.Companion.getInstance()))
                .client(this.wellarenOkHttpClientBuilder.build());
        // Factories are registered in list order, and Retrofit asks them in that order for each
        // service method's return type.
        Iterable iterable = this.adapters;
        if (iterable != null) {
            Iterator it = iterable.iterator();
            while (it.hasNext()) {
                retrofitBuilder.addCallAdapterFactory((CallAdapter.Factory) it.next());
            }
        }
        Retrofit retrofitBuild = retrofitBuilder.build();
        Intrinsics.checkNotNullExpressionValue(retrofitBuild, "Retrofit.Builder()\n     \u2026       }\n        .build()");
        return retrofitBuild;
    }

    /**
     * Defaults to DEVELOPMENT with debug off, while factories and interceptors stay null until
     * set. Each setter returns this for chaining, and a null argument fails the Intrinsics check.
     */
    @Keep
    public static final class Builder {
        public final Context context;
        public WellarenEnvironment environment;
        public List<? extends CallAdapter.Factory> factories;
        public boolean debugMode;
        public List<? extends Interceptor> interceptors;

        public Builder(Context context) {
            Intrinsics.checkNotNullParameter(context, "context");
            this.context = context;
            this.environment = WellarenEnvironment.DEVELOPMENT;
        }

        public final Builder environment(WellarenEnvironment env) {
            Intrinsics.checkNotNullParameter(env, "env");
            this.environment = env;
            return this;
        }

        public final Builder debugMode(boolean debugMode) {
            this.debugMode = debugMode;
            return this;
        }

        public final Builder factories(List<? extends CallAdapter.Factory> list) {
            Intrinsics.checkNotNullParameter(list, "list");
            this.factories = list;
            return this;
        }

        public final Builder interceptors(List<? extends Interceptor> list) {
            Intrinsics.checkNotNullParameter(list, "list");
            this.interceptors = list;
            return this;
        }

        /**
         * Each call makes a new service, with its own OkHttp builder and connectivity interceptor.
         */
        public final RetrofitService create() {
            return new RetrofitService(this.context, this.environment, this.debugMode, this.factories, this.interceptors, null);
        }
    }
}
