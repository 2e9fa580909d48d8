package app.payment2

import app.payment.navigation.PaymentRoute
import app.payment.state.PaymentState
import io.reactivex.functions.Function
import vn.wellaren.model.Order
import vn.wellaren.paymentsdk.data.model.PaymentMethod

/**
 * An order route opens the list on its one method, already selected (index 0). Its pre-order is
 * not carried over: the list makes its own once a bank, card or app is picked, or at once for a
 * method without choices. A Token method's saved cards are paired with their bank (the card's own,
 * else the method's bank of the same code) and marked internal when
 * PaymentOptionDataSource.isInternalCard says so, as TokenBanksMapper does for the list of several
 * methods; an internal card is then paid inside the SDK, any other on the hosted page.
 */
class OrderRouteMapper(
    private val interactor: PaymentInteractor,
    private val route: PaymentRoute.OrderRoute
) : Function<Order, PaymentState> {

    override fun apply(order: Order): PaymentState {
        val method = route.method
        val shown = if (method !is PaymentMethod.Token) method else method.copy(paymentTokens = method.paymentTokens.map { token ->
            val bank = token.bank ?: method.banks.firstOrNull { it.bankCode.equals(token.bankCode, ignoreCase = true) }
            token.copy(bank = bank, isInternal = PaymentOptionDataSource.isInternalCard(interactor, token, bank))
        })
        return PaymentState.OrderLoaded(order, listOf(shown), 0)
    }
}
