package vn.wellaren.core.helper;

import kotlin.jvm.functions.Function1;

/**
 * This is an implementation of a common singleton design pattern. But this support to create a new
 * instance via its parameter.
 * This is a kind of a singleton pattern that will reuse to create singleton instance.
 *
 * @param <T> is the type of the instance to be kept as a singleton
 */
public class SingletonFactory<T, A> {
    public volatile T instance;
    public Function1 creator;

    /**
     * Construct a factory with the creator of the singleton instance
     *
     * @param creator the constructor of an object
     */
    public SingletonFactory(Function1 creator) {
        this.creator = creator;
    }

    /**
     * Get the singleton instance of T
     *
     * @param parameter incoming parameter to create a singleton instance
     * @return instance of T that is a singleton
     */
    public final T getInstance(A parameter) {
        T localInstance = instance;
        if (localInstance != null) {
            return localInstance;
        }

        synchronized (this) {
            if (instance == null) {
                // The parameter only counts on the first call; every later call returns that first
                // instance, whatever it passes.
                instance = (T) creator.invoke(parameter);
                // Dropping the creator after use lets whatever it captured be collected; it is not
                // needed once instance is set.
                creator = null;
            }
            return instance;
        }
    }
}
