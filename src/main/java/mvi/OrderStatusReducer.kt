package mvi

import mvp.Store

/**
 * The countdown runs until a tick with no second left, or until the timer is hidden; the fetched
 * order info is kept. Other actions leave the state as it is.
 */
class OrderStatusReducer : Store.Reducer {

    override fun reduce(action: Any, state: Any): Any {
        val current = state as? OrderStatusState.LoadedState ?: return state
        return when (action) {
            is OrderStatusAction.CountdownTickAction -> current.copy(ticking = action.second > 0)
            is OrderStatusAction.TimerHiddenAction -> current.copy(ticking = false)
            is OrderStatusAction.OrderInfoAction -> current.copy(orderInfo = action.orderInfo)
            else -> current
        }
    }
}
