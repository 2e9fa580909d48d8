package vn.wellaren.core.helper;

import androidx.annotation.NonNull;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

/**
 * This is a provider class so that you don't need to create a new
 * instance of Gson class every time you need when it will not change no matter
 * where you use it
 */
public final class GsonProvider {
    public static volatile Gson instance;

    @NonNull
    public static final Companion Companion = new Companion();

    public static final class Companion {
        public Companion() {
        }

        @NonNull
        public final Gson getInstance() {
            // Reading the volatile field once into a local lets the common path return the shared
            // Gson without taking the lock.
            Gson localInstance = instance;
            if (localInstance != null) {
                return localInstance;
            }

            synchronized (this) {
                // Checked again under the lock so two threads that both saw null build only one
                // Gson between them.
                if (instance == null) {
                    instance = new GsonBuilder()
                            .setDateFormat("dd/MM/yyyy HH:mm:ss")
                            .excludeFieldsWithoutExposeAnnotation()
                            .setPrettyPrinting()
                            .setLenient()
                            .create();
                }
                return instance;
            }
        }
    }
}
