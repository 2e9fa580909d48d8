package vn.wellaren.core.service;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkCapabilities;

import androidx.annotation.NonNull;

import java.io.IOException;

import vn.wellaren.model.NetworkUnavailableException;

import okhttp3.Response;
import okhttp3.Interceptor;

/**
 * In order to check if the internet connection is available or not,
 * this interceptor will help you
 */
public final class ConnectivityInterceptor implements Interceptor {
    @NonNull
    public final Context context;

    /**
     * Construct the instance of {@link ConnectivityInterceptor}
     *
     * @param context The application context
     */
    public ConnectivityInterceptor(@NonNull Context context) {
        this.context = context;
    }

    /**
     * Get the connection type at this time
     *
     * @param context The application context
     * @return The connection that is currently used to connect to the network
     */
    private int getConnectionType(@NonNull Context context) {
        int result = 0; // Returns connection type. 0: none; 1: mobile data; 2: wifi; 3: vpn; 4: ethernet

        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (cm != null) {
            // With no active network the capabilities come back null and the result stays 0.
            NetworkCapabilities networkCapabilities = cm.getNetworkCapabilities(cm.getActiveNetwork());
            if (networkCapabilities != null) {
                // Only the first matching transport counts, in the order cellular, wifi, VPN, ethernet; a
                // network with none of these gives 0 and is treated as offline.
                if (networkCapabilities.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR)) {
                    result = 1;
                } else if (networkCapabilities.hasTransport(NetworkCapabilities.TRANSPORT_WIFI)) {
                    result = 2;
                } else if (networkCapabilities.hasTransport(NetworkCapabilities.TRANSPORT_VPN)) {
                    result = 3;
                } else if (networkCapabilities.hasTransport(NetworkCapabilities.TRANSPORT_ETHERNET)) {
                    result = 4;
                }
            }
        }

        return result;
    }

    /**
     * Determine if the internet connection is online or not
     *
     * @return true if most likely there is a connection available or false otherwise
     */
    private boolean isOnline() {
        return getConnectionType(context) != 0;
    }

    @NonNull
    @Override
    public Response intercept(@NonNull Interceptor.Chain chain) throws IOException {
        // If there is no network connection, a NetworkUnavailableException
        // will be thrown instead
        if (!isOnline()) {
            // The call never returns; the throw keyword only marks this branch as ending here.
            throw sneakyThrow(NetworkUnavailableException.INSTANCE);
        }

        Response response = chain.proceed(chain.request());
        return response;
    }

    /**
     * Throw the given throwable without declaring it
     */
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The cast to T is erased at run time, so the original throwable is rethrown unchanged,
        // whatever its type.
        throw (T) thrown;
    }
}
