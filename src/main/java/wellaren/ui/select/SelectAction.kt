package wellaren.ui.select

import mvp.Action
import vn.wellaren.model.Order
import vn.wellaren.paymentsdk.data.model.PaymentMethod
import vn.wellaren.paymentsdk.data.model.PaymentToken
import vn.wellaren.paymentsdk.data.model.SelectPaymentMethodItem

/**
 * What happens on the select-method sheet. The view hears every action first (with the state
 * before it); those that change the state are then reduced by SelectReducer and the new state is
 * rendered, the others (Rendered, Next, Confirm, Cancel) only reach the view.
 */
sealed class SelectAction(private val emits: Boolean) : Action {

    override fun shouldEmit(): Boolean = emits

    /**
     * The methods and order the sheet was opened with.
     */
    data class Init(val paymentMethods: List<PaymentMethod>, val order: Order?) : SelectAction(true)

    /**
     * A method row (index), or a bank, saved card or app inside it, was picked.
     */
    data class Select(val index: Int, val item: SelectPaymentMethodItem) : SelectAction(true)

    /**
     * "Done": back to the summary of the current choice.
     */
    data object Done : SelectAction(true)

    /**
     * "Change": back to the method list.
     */
    data object Change : SelectAction(true)

    /**
     * The list is about to show again; once it is drawn the view marks this choice.
     */
    data class Rendered(val selectedIndex: Int, val selectedItemIndex: Int) : SelectAction(false)

    /**
     * "Next": the view hands the current choice back as a payment method request.
     */
    data object Next : SelectAction(false)

    /**
     * The choice is final: the view reports it and closes.
     */
    data object Confirm : SelectAction(false)

    /**
     * The sheet closes without a choice.
     */
    data object Cancel : SelectAction(false)

    /**
     * The saved card of the Token row at position was removed on the server.
     */
    data class TokenDeleted(val position: Int, val paymentToken: PaymentToken) : SelectAction(true)

    /**
     * Removing the saved card of the Token row at position failed.
     */
    data class TokenDeleteError(val position: Int, val paymentToken: PaymentToken) : SelectAction(true)
}
