package app.payment.flow

import app.payment.copy
import app.payment.flow2.UiState

/**
 * Flow step that replaces the CVV in the state's card info with its encrypted form,
 * then submits the payment with the state's bank fee.
 */
internal class CvvPaymentStep(
    private val parentScope: PaymentFlowScope,
    private val cvv: String
) : io.reactivex.functions.Function<UiState, Any> {
    override fun apply(state: UiState): Any = parentScope.run {
        val paymentDetails = requireNotNull(state.paymentDetails)
        val paymentDetailsNotNull = paymentDetails.copy(
            cardInfo = paymentDetails.cardInfo.copy(cvv = encryptionService.encrypt(cvv))
        )
        confirmPayment(9039, paymentDetailsNotNull, bankFee = requireNotNull(state.bankFee))
            .compose(loadingView.applySingleLoading())
    }
}
