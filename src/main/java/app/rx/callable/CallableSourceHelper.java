package app.rx.callable;

import io.reactivex.Observer;
import io.reactivex.SingleSource;
import io.reactivex.exceptions.Exceptions;
import io.reactivex.functions.Function;
import io.reactivex.internal.disposables.EmptyDisposable;
import io.reactivex.internal.functions.ObjectHelper;
import io.reactivex.internal.operators.single.SingleToObservable;

import java.util.concurrent.Callable;

/**
 * Shortcut for sources that hold one value: the value is read at subscribe time, so no regular
 * subscription is needed.
 */
public abstract class CallableSourceHelper {

    /**
     * If the given source is a Callable, calls it, maps its value to a SingleSource and subscribes
     * the observer to that source. A null value completes the observer and a failure is signalled to it.
     *
     * @param <T>        The type of the value returned by the Callable
     * @param <R>        The output value type of the mapped SingleSource
     * @param source     The source object, possibly a Callable
     * @param mapper     The mapper function, not null
     * @param subscriber The observer of the mapped output, not null
     * @return True if the source was a Callable and the observer has been served, false if the
     * caller has to subscribe in the regular way
     */
    @SuppressWarnings("unchecked")
    public static <T, R> boolean subscribeIfCallable(Object source, Function<T, ? extends SingleSource<? extends R>> mapper, Observer<? super R> subscriber) {
        if (source instanceof Callable) {
            Callable<T> callable = (Callable<T>) source;
            SingleSource<? extends R> singleSource;

            try {
                T callbackValue = callable.call();
                // A null value means "no value", so the observer completes and the mapper is never
                // called.
                if (callbackValue != null) {
                    singleSource = ObjectHelper.requireNonNull(mapper.apply(callbackValue), "The mapper returned a null SingleSource");
                } else {
                    singleSource = null;
                }
            } catch (Throwable e) {
                // Fatal errors are rethrown here; every other failure from call or mapper goes to
                // the observer as onError.
                Exceptions.throwIfFatal(e);
                EmptyDisposable.error(e, subscriber);
                return true;
            }

            if (singleSource == null) {
                EmptyDisposable.complete(subscriber);
            } else {
                // The observer is wrapped because a SingleSource takes a SingleObserver, not an
                // Observer.
                singleSource.subscribe(SingleToObservable.create(subscriber));
            }

            return true;
        }
        return false;
    }
}
