package wellaren.ui.select

import mvp.Store
import vn.wellaren.paymentsdk.data.model.PaymentMethod
import vn.wellaren.paymentsdk.data.model.PaymentToken
import vn.wellaren.paymentsdk.data.model.SelectPaymentMethodItem

/**
 * The select-method sheet's state changes. A pick always leads to Changed and remembers the choice
 * it replaced; "Done" and "Change" switch between the summary and the list keeping the choice.
 * Actions that do not apply to the current state leave it as it is.
 */
object SelectReducer : Store.Reducer {

    override fun reduce(action: Any, state: Any): Any = reduce(action as SelectAction, state as SelectState)

    fun reduce(action: SelectAction, state: SelectState): SelectState = when (action) {
        // Only the first Init counts: a presenter started again keeps the choice made so far.
        is SelectAction.Init -> if (state is SelectState.Initial) SelectState.Selected(action.paymentMethods, action.order) else state
        is SelectAction.Select -> if (state is SelectState.Initial) state else SelectState.Changed(
            state.paymentMethods,
            state.order,
            action.index,
            itemIndex(state.paymentMethods[action.index], action.item),
            action.item,
            state.selectedIndex,
            state.selectedItemIndex
        )
        // "Done" without a choice has no summary to show.
        SelectAction.Done -> if (state is SelectState.Selected && state.selectedIndex != -1) SelectState.Changed(
            state.paymentMethods, state.order, state.selectedIndex, state.selectedItemIndex, state.selectedItem
        ) else state
        SelectAction.Change -> if (state is SelectState.Changed) SelectState.Selected(
            state.paymentMethods, state.order, state.selectedIndex, state.selectedItemIndex, state.selectedItem
        ) else state
        // The view drops the card's row in both cases, so the state drops it too; a choice of that
        // card is cleared.
        is SelectAction.TokenDeleted -> dropToken(state, action.position, action.paymentToken)
        is SelectAction.TokenDeleteError -> dropToken(state, action.position, action.paymentToken)
        else -> state
    }

    /**
     * Where the item sits in the method's own list; -1 for Empty or an item it does not list.
     */
    fun itemIndex(method: PaymentMethod, item: SelectPaymentMethodItem): Int = when (item) {
        is SelectPaymentMethodItem.ItemBank -> method.banks.indexOf(item.bank)
        is SelectPaymentMethodItem.ItemToken -> (method as? PaymentMethod.Token)?.paymentTokens?.indexOf(item.token) ?: -1
        is SelectPaymentMethodItem.ItemApp -> (method as? PaymentMethod.AppToApp)?.supportedApps?.indexOf(item.app) ?: -1
        else -> -1
    }

    private fun dropToken(state: SelectState, position: Int, token: PaymentToken): SelectState {
        val method = state.paymentMethods.getOrNull(position) as? PaymentMethod.Token ?: return state
        val methods = state.paymentMethods.toMutableList().apply { set(position, method.removeToken(token)) }
        val cleared = state.selectedIndex == position && (state.selectedItem as? SelectPaymentMethodItem.ItemToken)?.token == token
        val selectedIndex = if (cleared) -1 else state.selectedIndex
        val selectedItem = if (cleared) SelectPaymentMethodItem.Empty.INSTANCE else state.selectedItem
        val selectedItemIndex = if (selectedIndex == -1) -1 else itemIndex(methods[selectedIndex], selectedItem)
        return when (state) {
            is SelectState.Selected -> state.copy(paymentMethods = methods, selectedIndex = selectedIndex, selectedItemIndex = selectedItemIndex, selectedItem = selectedItem)
            is SelectState.Changed -> if (cleared) SelectState.Selected(methods, state.order)
                else state.copy(paymentMethods = methods, selectedItemIndex = selectedItemIndex)
            SelectState.Initial -> state
        }
    }
}
