package app.payment2

import app.payment.navigation.PaymentRoute
import app.payment.state.PaymentMethodViewState
import io.reactivex.Observable
import kotlin.Pair
import mvp.Action
import mvp.ActionListener
import mvp.BaseView
import app.payment.state.PaymentMethodAction
import vn.wellaren.paymentsdk.data.model.Bank
import vn.wellaren.paymentsdk.data.model.PaymentMethod
import vn.wellaren.paymentsdk.data.model.PaymentToken
import vn.wellaren.paymentsdk.data.model.QrSettingRequest
import vn.wellaren.paymentsdk.data.model.SupportedApp

/**
 * The method list as PaymentMethodPresenter sees it: one stream per request of the screen, the
 * render of each state and the one-shot actions. PaymentMethodPresenter pairs these streams with
 * the ones CheckoutPresenter binds.
 */
interface PaymentMethodView : BaseView, ActionListener {

    /** The route the screen was opened with. */
    fun navigationOptions(): Observable<PaymentRoute>

    /** The position of the method row tapped. */
    fun methodSelectedObservable(): Observable<Int>

    /** A selected method whose banks are still to be loaded. */
    fun paymentMethodSelections(): Observable<PaymentMethod>

    /** The banks, saved cards or apps whose logos are to be loaded. */
    fun methodListSelections(): Observable<List<Any>>

    fun qrSettingRequests(): Observable<QrSettingRequest>

    fun bankSelections(): Observable<Pair<PaymentMethod, Bank>>

    /** A saved card picked. */
    fun bankSelectionChanges(): Observable<Pair<PaymentMethod, PaymentToken>>

    fun tokenDeletions(): Observable<PaymentToken>

    fun getAppLinkObservable(): Observable<SupportedApp>

    fun preOrderRequests(): Observable<PaymentMethodFragment.PreOrderRequestWrapper>

    /** The pre-order is there: open the hosted page. */
    fun cardSubmissions(): Observable<Boolean>

    /** The pre-order of a saved card is there: go on to customer info or checkout. */
    fun emailChanges(): Observable<Boolean>

    /** The pre-order of an internal bank is there: open the card or installment form. */
    fun phoneChanges(): Observable<Boolean>

    fun qrCodeNavigations(): Observable<Boolean>

    fun payTransferNavigations(): Observable<Boolean>

    fun payAtStoreNavigations(): Observable<Boolean>

    fun render(viewState: PaymentMethodViewState)

    /** An action of the list, with the state from before it. */
    fun onAction(action: Action, viewState: PaymentMethodViewState)

    override fun onAction(action: Action, obj: Any?) {
        onAction(PaymentMethodAction.from(action) ?: action, obj as PaymentMethodViewState)
    }
}
