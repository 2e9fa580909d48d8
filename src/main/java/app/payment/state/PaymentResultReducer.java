package app.payment.state;

import mvp.Store;

/**
 * Each result-screen action gives its own state: the result, the seconds left, or the end of the
 * countdown. Anything else keeps the state.
 */
public final class PaymentResultReducer implements Store.Reducer {

    @Override
    public Object reduce(Object action, Object state) {
        if (action instanceof PaymentResultAction.ResultReceived) {
            return new PaymentResultState.ResultState(((PaymentResultAction.ResultReceived) action).result);
        }
        if (action instanceof PaymentResultAction.CountdownTick) {
            return new PaymentResultState.CountdownState(((PaymentResultAction.CountdownTick) action).second);
        }
        if (action instanceof PaymentResultAction.CountdownFinished) {
            return PaymentResultState.ResultErrorState.INSTANCE;
        }
        return state;
    }
}
