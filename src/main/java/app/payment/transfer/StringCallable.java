/*
 * Returns the string given at construction on every call; the presenter uses it to defer reading
 * the bank logo URL.
 */
package app.payment.transfer;

import java.util.concurrent.Callable;

public final class StringCallable implements Callable {
    public final String value;

    public StringCallable(String str) {
        super();
        value = str;
    }

    @Override
    public Object call() {
        return value;
    }
}
