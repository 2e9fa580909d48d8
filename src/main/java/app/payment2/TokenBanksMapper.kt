package app.payment2

import app.payment.navigation.PaymentRoute
import app.payment.state.PaymentState
import io.reactivex.functions.Function
import vn.wellaren.paymentsdk.data.model.Bank
import vn.wellaren.paymentsdk.data.model.PaymentMethod

/**
 * Builds the loaded method list once the token banks are known. Each saved card is paired with its
 * bank, by bank code, and marked internal when PaymentOptionDataSource.isInternalCard says so. A
 * card whose bank is not supported is left out, and the token method too when no card is left.
 * As for the other lists of the route, the only method is selected at once (index 0), otherwise
 * none (-1).
 */
class TokenBanksMapper(
    private val interactor: PaymentInteractor,
    private val tokenMethod: PaymentMethod.Token,
    private val route: PaymentRoute.OrderMethodsRoute
) : Function<List<Bank>, PaymentState> {

    override fun apply(banks: List<Bank>): PaymentState {
        val tokens = tokenMethod.paymentTokens.mapNotNull { token ->
            banks.firstOrNull { it.bankCode.equals(token.bankCode, ignoreCase = true) }?.let { bank ->
                token.copy(bank = bank, isInternal = PaymentOptionDataSource.isInternalCard(interactor, token, bank))
            }
        }
        val methods = route.methods.mapNotNull { method ->
            when {
                method.type != PaymentMethod.TOKEN_TYPE -> method
                tokens.isEmpty() -> null
                else -> tokenMethod.copy(banks = banks, paymentTokens = tokens)
            }
        }
        return PaymentState.OrderLoaded(route.order, methods, if (methods.size == 1) 0 else -1)
    }
}
