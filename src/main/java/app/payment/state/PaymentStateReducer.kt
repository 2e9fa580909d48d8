/*
 * Turns each PaymentState action into a new PaymentMethodViewState by copying the current one. The
 * mutable image SparseArray is cloned before any change, so earlier states keep their own arrays.
 * Selection actions change the index, list actions update data for the selected method, and status
 * actions clear both the selection and the pre-order response. Actions that match no branch return
 * the state as it is. The casts require a PaymentState action and a PaymentMethodViewState state,
 * and anything else throws ClassCastException.
 */
package app.payment.state

import android.util.SparseArray
import mvp.Store
import vn.wellaren.paymentsdk.data.model.Bank
import vn.wellaren.paymentsdk.data.model.PaymentMethod
import vn.wellaren.paymentsdk.data.model.PaymentToken

class PaymentStateReducer : Store.Reducer {
    override fun reduce(action: Any, currentState: Any): Any {
        val act = action as PaymentState
        var state = currentState as PaymentMethodViewState

        state = when {
            // The images are reset because they are grouped by the types of the previous method
            // list.
            act is PaymentState.OrderLoaded -> 
                state.copy(currentMethod = act.index, paymentMethods = act.paymentMethods, order = act.order, imageArray = SparseArray())
            // The pre-order response survives only when stepIndex points at the method already
            // selected; otherwise it is cleared. stepIndex must be a valid index, because the list
            // is indexed directly.
            act is PaymentState.Step -> 
                state.copy(currentMethod = act.stepIndex, createPreOrderResponse = if (state.currentMethod() == state.paymentMethods[act.stepIndex]) state.createPreOrderResponse else null)
            // If the method is not in the list, indexOf gives -1, which currentMethod() then
            // resolves to Unknown.
            act is PaymentState.BankMethod -> 
                state.copy(currentMethod = state.paymentMethods.indexOf(act.paymentMethod), bank = act.bank)
            act is PaymentState.TokenMethod -> 
                state.copy(currentMethod = state.paymentMethods.indexOf(act.paymentMethod))
            act is PaymentState.BankList -> 
                replaceTokens(state, act.banks)
            act is PaymentState.PaymentSystemList -> 
                state.copy(qrPaymentSystems = act.paymentSystems)
            // The images are stored under the selected method's type in a cloned array.
            act is PaymentState.ImageList -> 
                state.copy(imageArray = state.imageArray.clone().also { it.put(state.currentMethod().type, act.images) })
            act is PaymentState.PreOrder -> 
                state.copy(createPreOrderResponse = act.response, paymentToken = act.token)
            act is PaymentState.TokenState -> 
                removeToken(state, act.paymentToken)
            // Bank fees and every terminal or status singleton end the selection and drop the
            // pre-order response.
            act is PaymentState.BankFees
            || act == PaymentState.Confirmed.INSTANCE
            || act == PaymentState.Pending.INSTANCE
            || act == PaymentState.Processing.INSTANCE
            || act == PaymentState.Closed.INSTANCE
            || act == PaymentState.Expired.INSTANCE
            || act == PaymentState.Completed.INSTANCE ->
                state.copy(currentMethod = PaymentMethod.Unknown().value, createPreOrderResponse = null)
            else -> state
        }

        return state
    }

    /**
     * The selected method must be present in the list, because a -1 from indexOf would make the
     * indexed access throw. The method is replaced by a copy holding the new banks.
     */
    fun replaceTokens(state: PaymentMethodViewState, list: List<Bank>): PaymentMethodViewState {
        val list1 = state.paymentMethods.toMutableList()
        list1[list1.indexOf(state.currentMethod())] = (list1[list1.indexOf(state.currentMethod())]).copy(list)
        return state.copy(paymentMethods = list1)
    }

    fun removeToken(state: PaymentMethodViewState, token: PaymentToken): PaymentMethodViewState {
        val method = state.currentMethod()
        return if (method is PaymentMethod.Token) {
            // The token's position is captured before removal so the image at the same position
            // can be dropped. Int.MIN_VALUE stands in when the method has no token list.
            val index = method.paymentTokens?.indexOf(token) ?: Int.MIN_VALUE
            // The whole method is dropped once its last token is removed
            if (method.removeToken(token).paymentTokens.isEmpty()) {
                val list = state.paymentMethods.toMutableList()
                list.remove(method)
                // The selection is cleared because the selected method no longer exists, and its
                // images are removed along with it.
                state.copy(currentMethod = PaymentMethod.Unknown().value, paymentMethods = list, imageArray = state.imageArray.clone().also { it.remove(method.type) })
            } else {
                val list = state.paymentMethods.toMutableList()
                list[list.indexOf(method)] = (list[list.indexOf(method)] as PaymentMethod.Token).removeToken(token)
                state.copy(
                    paymentMethods = list,
                    imageArray = state.imageArray.clone().also {
                        // This relies on the image list for this type lining up with the token
                        // list position by position.
                        val tokens = it.get(method.type).toMutableList()
                        tokens.removeAt(index)
                        it.put(method.type, tokens)
                    })
            }
        } else {
            // Methods that are not Token leave the state unchanged.
            state
        }
    }
}
