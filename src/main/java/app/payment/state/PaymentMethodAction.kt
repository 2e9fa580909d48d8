package app.payment.state

import mvp.Action
import vn.wellaren.paymentsdk.data.model.Bank
import vn.wellaren.paymentsdk.data.model.BankFee
import vn.wellaren.paymentsdk.data.model.PaymentMethod
import vn.wellaren.paymentsdk.data.model.PaymentToken
import vn.wellaren.paymentsdk.data.model.SupportedApp

/**
 * The one-shot actions of the method list, as PaymentMethodFragment handles them. Each stands for
 * a PaymentState that implements Availability (see [from]); the presenter reports that state to
 * the view before reducing it. They are only handed to the view, never reduced.
 */
sealed class PaymentMethodAction : Action {

    override fun shouldEmit(): Boolean = false

    /** A bank was picked that can take the payment: create its pre-order. */
    data class BankSelected(val method: PaymentMethod, val bank: Bank) : PaymentMethodAction()

    /** A saved card was picked: create its pre-order. */
    data class TokenSelected(val method: PaymentMethod, val paymentToken: PaymentToken) : PaymentMethodAction()

    /** A saved card was removed. */
    data class ShowTokenInfo(val paymentToken: PaymentToken) : PaymentMethodAction()

    /** The app link for the picked app arrived: launch it. */
    data class OpenApp(val app: SupportedApp, val link: String) : PaymentMethodAction()

    object OpenWeb : PaymentMethodAction()

    object NavigateToCustomerInput : PaymentMethodAction()

    /** The saved card's bank asks for email or phone first. */
    object NavigateToCustomerInfo : PaymentMethodAction()

    /** The fee of a saved card arrived: open checkout. */
    data class BankFeesLoaded(val fees: List<BankFee>) : PaymentMethodAction()

    object NavigateToQRCode : PaymentMethodAction()

    object NavigateToPayTransfer : PaymentMethodAction()

    object NavigateToPayAtStore : PaymentMethodAction()

    /** No supported bank is left for the method. */
    object EmptyBankList : PaymentMethodAction()

    /** The method's banks are already there: only open or close its row. */
    object ToggleMethod : PaymentMethodAction()

    data class ShowError(val error: Throwable) : PaymentMethodAction()

    /** The amount is under the installment minimum (of the bank, or of every bank when unnamed). */
    data class InvalidMinAmount(val bankName: String, val amount: Double) : PaymentMethodAction()

    /** The amount is over the installment maximum (of the bank, or of every bank when unnamed). */
    data class InvalidMaxAmount(val bankName: String, val amount: Double) : PaymentMethodAction()

    /** The bank does not offer the installment period of the payment option. */
    data class InvalidPeriod(val bankName: String) : PaymentMethodAction()

    companion object {
        /**
         * The action a reported state stands for, or null for a state the list does not act on.
         * The navigation states are paired with the view streams that raise them: Closed is the
         * hosted page, Expired the card form, Pending customer info, Confirmed the QR screen,
         * Completed pay-by-transfer and Processing pay-at-store.
         */
        @JvmStatic
        fun from(state: Any?): PaymentMethodAction? = when (state) {
            is PaymentState.BankMethod -> BankSelected(state.paymentMethod, state.bank)
            is PaymentState.TokenMethod -> TokenSelected(state.paymentMethod, state.token)
            is PaymentState.TokenState -> ShowTokenInfo(state.paymentToken)
            is PaymentState.AppLink -> OpenApp(state.app, state.appLink)
            is PaymentState.Closed -> OpenWeb
            is PaymentState.Expired -> NavigateToCustomerInput
            is PaymentState.Pending -> NavigateToCustomerInfo
            is PaymentState.BankFees -> BankFeesLoaded(state.bankFees.filterIsInstance<BankFee>())
            is PaymentState.Confirmed -> NavigateToQRCode
            is PaymentState.Completed -> NavigateToPayTransfer
            is PaymentState.Processing -> NavigateToPayAtStore
            is PaymentState.Rejected -> EmptyBankList
            is PaymentState.Failed -> ToggleMethod
            is PaymentState.Failure -> ShowError(state.error)
            is PaymentState.AmountFee -> InvalidMinAmount(state.bankName, state.amount)
            is PaymentState.PercentFee -> InvalidMaxAmount(state.bankName, state.rate)
            is PaymentState.Installment -> InvalidPeriod(state.bankName)
            else -> null
        }
    }
}
