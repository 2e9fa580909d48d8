package app.payment2

import app.payment.state.PaymentMethodViewState
import app.payment.state.PaymentStateReducer
import io.reactivex.Observable
import mvp.Action
import mvp.ActionListener
import mvp.BaseView
import mvp.MvpPresenter
import vn.wellaren.core.service.ProgressService
import vn.wellaren.paymentsdk.data.model.PaymentOption

/**
 * Presenter of the method list: CheckoutPresenter, bound to the list through [MethodListView].
 */
class PaymentMethodPresenter(
    interactor: PaymentInteractor,
    progressService: ProgressService,
    paymentOption: PaymentOption,
    reducer: PaymentStateReducer
) : MvpPresenter {

    val presenter = CheckoutPresenter(interactor, progressService, paymentOption, reducer)

    override fun onStart(view: BaseView) = presenter.onStart(MethodListView(view as PaymentMethodView))

    override fun onResume(view: BaseView) = presenter.onResume(MethodListView(view as PaymentMethodView))

    override fun onPause() = presenter.onPause()

    override fun onDestroy() = presenter.onDestroy()

    /**
     * CheckoutView over the method list. Each stream CheckoutPresenter binds is the list's stream
     * for the same request:
     * - paymentMethodSelections: the row tapped (a Step to that method);
     * - paymentMethodIdChanges: the method whose banks to load;
     * - cardSubmissions: a saved card's pre-order (its fee, or customer info first);
     * - feeRequests, phoneChanges, stateSubmissions, emailChanges, cardPrefixChanges: the hosted
     *   page, the card form, the QR screen, pay-by-transfer and pay-at-store, each answered with
     *   the state PaymentMethodAction pairs with it.
     */
    class MethodListView(private val view: PaymentMethodView) : CheckoutView, ActionListener {
        override fun navigationOptions(): Observable<*> = view.navigationOptions()
        override fun paymentMethodSelections(): Observable<*> = view.methodSelectedObservable()
        override fun paymentMethodIdChanges(): Observable<*> = view.paymentMethodSelections()
        override fun bankSelectionChanges(): Observable<*> = view.bankSelectionChanges()
        override fun feeRequests(): Observable<*> = view.cardSubmissions()
        override fun bankSelections(): Observable<*> = view.bankSelections()
        override fun qrSettingRequests(): Observable<*> = view.qrSettingRequests()
        override fun appSelections(): Observable<*> = view.getAppLinkObservable()
        override fun stateSubmissions(): Observable<*> = view.qrCodeNavigations()
        override fun cardSubmissions(): Observable<*> = view.emailChanges()
        override fun emailChanges(): Observable<*> = view.payTransferNavigations()
        override fun phoneChanges(): Observable<*> = view.phoneChanges()
        override fun methodListSelections(): Observable<*> = view.methodListSelections()
        override fun tokenRemovals(): Observable<*> = view.tokenDeletions()
        override fun cardPrefixChanges(): Observable<*> = view.payAtStoreNavigations()
        override fun preOrderRequests(): Observable<*> =
            view.preOrderRequests().map { CheckoutEvents.PreOrderWrapper(it.request, it.paymentToken) }

        override fun render(state: PaymentMethodViewState) = view.render(state)

        override fun onAction(action: Action, obj: Any?) = view.onAction(action, obj)
    }
}
