package wellaren.ui.method

import io.reactivex.Observable
import mvp.BaseView
import vn.wellaren.model.Order
import vn.wellaren.paymentsdk.data.model.PaymentMethod
import vn.wellaren.paymentsdk.data.model.SelectPaymentMethodItem
import wellaren.ui.select.SelectState

/**
 * The select-method sheet as PaymentMethodPresenter sees it. Every pair names a method row by its
 * position and the bank, saved card or app chosen in it.
 */
interface PaymentMethodView : BaseView {
    /**
     * The sheet's layout.
     */
    val layout: Int

    val nextClicks: Observable<Unit>

    val changeClicks: Observable<Unit>

    val doneClicks: Observable<Unit>

    /**
     * The methods and the order the sheet was opened with.
     */
    val initialSelection: Observable<Pair<List<PaymentMethod>, Order?>>

    /**
     * Saved cards whose removal the user confirmed.
     */
    val tokenLongClicks: Observable<Pair<Int, SelectPaymentMethodItem>>

    /**
     * The choice handed back after Next, to be paid.
     */
    val showPaymentMethodRequests: Observable<Pair<Int, SelectPaymentMethodItem>>

    /**
     * Picks in the method list.
     */
    val switchBankSelections: Observable<Pair<Int, SelectPaymentMethodItem>>

    fun renderState(state: SelectState)
}
