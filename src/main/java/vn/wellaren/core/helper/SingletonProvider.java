package vn.wellaren.core.helper;

import kotlin.jvm.functions.Function0;

/**
 * This is an implementation of a common singleton design pattern.
 * This is general class that we can reuse to create singleton instance.
 *
 * @param <T> is the type of the instance to be kept as a singleton
 */
public class SingletonProvider<T> {
    public volatile T instance;
    public Function0 creator;

    /**
     * Construct a provider with the creator of the singleton instance
     *
     * @param creator the constructor of an object
     */
    public SingletonProvider(Function0 creator) {
        this.creator = creator;
    }

    /**
     * Get the singleton instance of T
     *
     * @return instance of T
     */
    public final T getInstance() {
        T localInstance = instance;
        if (localInstance != null) {
            return localInstance;
        }

        synchronized (this) {
            // Second check under the lock so concurrent first callers all get the same instance.
            if (instance == null) {
                instance = (T) creator.invoke();
                // Released once the instance exists, so anything the creator holds can be
                // collected.
                creator = null;
            }
            return instance;
        }
    }
}
