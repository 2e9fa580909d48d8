package app.payment.state

import mvp.Store

/**
 * Each action of the result screen gives its state: the result, the seconds left, or the end of
 * the countdown.
 */
class PaymentResultReducer : Store.Reducer {
    override fun reduce(action: Any, currentState: Any): Any = when (val act = action as PaymentResultAction) {
        is PaymentResultAction.ResultReceived -> PaymentResultState.ResultState(act.result)
        is PaymentResultAction.CountdownTick -> PaymentResultState.CountdownState(act.second)
        PaymentResultAction.CountdownFinished -> PaymentResultState.ResultErrorState
    }
}
