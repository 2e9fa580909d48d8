package app.payment2

import app.payment.navigation.PaymentRoute
import app.payment.state.PaymentState
import io.reactivex.functions.Function
import vn.wellaren.model.Order

/**
 * An order route opens the list on its one method, already selected (index 0). Its pre-order is
 * not carried over: the list makes its own once a bank, card or app is picked, or at once for a
 * method without choices.
 */
class OrderRouteMapper(
    private val interactor: PaymentInteractor,
    private val route: PaymentRoute.OrderRoute
) : Function<Order, PaymentState> {

    override fun apply(order: Order): PaymentState =
        PaymentState.OrderLoaded(order, listOf(route.method), 0)
}
