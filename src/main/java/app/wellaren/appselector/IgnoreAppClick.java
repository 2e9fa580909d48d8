/*
 * A shared no-op click handler: invoke casts its argument to SupportedApp, does nothing else and
 * returns Unit, so it can serve as AppListAdapter's click callback.
 */
package app.wellaren.appselector;

import kotlin.Unit;

import app.functions.UnaryFunction;

import kotlin.jvm.internal.Lambda;

import vn.wellaren.paymentsdk.data.model.SupportedApp;

public final class IgnoreAppClick extends Lambda implements UnaryFunction {
    public static final IgnoreAppClick INSTANCE;

    public IgnoreAppClick() {
        super(1);
    }

    @Override
    public Object invoke(Object value) {
        SupportedApp it = (SupportedApp) value;
        return Unit.INSTANCE;
    }

    static {
        IgnoreAppClick ingoreClick = new IgnoreAppClick();
        INSTANCE = ingoreClick;
    }
}
