package model;

import mvp.Store;

/**
 * Success and Failure each give their state; anything else keeps it.
 */
public final class PaymentReducer implements Store.Reducer {

    @Override
    public Object reduce(Object action, Object state) {
        if (action instanceof PaymentAction.Success) {
            return PaymentState.Success.INSTANCE;
        }
        if (action instanceof PaymentAction.Failure) {
            return PaymentState.Failure.INSTANCE;
        }
        return state;
    }
}
