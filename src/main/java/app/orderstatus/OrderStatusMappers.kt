package app.orderstatus

import io.reactivex.functions.Function
import io.reactivex.functions.Predicate
import mvi.OrderStatusAction
import vn.wellaren.paymentsdk.data.model.GetOrderInfoResponse

/**
 * Seconds the dialog counts down before it asks for the order status.
 */
internal const val ORDER_STATUS_COUNTDOWN = 5L

/**
 * Lets through ticks 0 to ORDER_STATUS_COUNTDOWN, one a second, and one more tick that ends the
 * countdown.
 */
internal object CountdownCondition : Predicate<Long> {
    override fun test(tick: Long): Boolean = tick <= ORDER_STATUS_COUNTDOWN + 1
}

/**
 * Tick 0 shows ORDER_STATUS_COUNTDOWN seconds left and tick ORDER_STATUS_COUNTDOWN shows 0. The
 * tick after that pulls the interactor's trigger, a second after the 0 tick stopped the countdown
 * in the state, and hides the timer.
 */
internal class CountdownTickMapper(private val interactor: OrderStatusInteractor) : Function<Long, OrderStatusAction> {
    override fun apply(tick: Long): OrderStatusAction {
        if (tick <= ORDER_STATUS_COUNTDOWN) {
            return OrderStatusAction.CountdownTickAction(ORDER_STATUS_COUNTDOWN - tick)
        }
        interactor.triggerGetOrderInfoSubject.onNext(Unit)
        return OrderStatusAction.TimerHiddenAction
    }
}

/**
 * The fetched order info.
 */
internal object ResponseMapper : Function<Any, Any> {
    override fun apply(response: Any): Any = OrderStatusAction.OrderInfoAction(response as GetOrderInfoResponse)
}

/**
 * A failed request, which the dialog reports as FAILURE.
 */
internal object ErrorMapper : Function<Throwable, Any> {
    override fun apply(error: Throwable): Any = OrderStatusAction.ErrorAction(error)
}
