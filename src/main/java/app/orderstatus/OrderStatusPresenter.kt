/*
 * Turns the order-status dialog's intents into actions on a store of OrderStatusState. It merges
 * three action streams: a one-second countdown started or replaced by the ticking subject, a
 * stream that turns each interactor trigger into a TickingChangedAction built from the current
 * LoadedState, and order-info requests made for each emission from the dialog. The resulting
 * states are passed back to the view's renderState.
 */
package app.orderstatus

import mvi.OrderStatusAction
import mvi.OrderStatusReducer
import mvi.OrderStatusState
import mvp.BasePresenter
import mvp.BaseView
import mvp.Store
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.functions.Function
import java.util.concurrent.TimeUnit
import vn.wellaren.paymentsdk.data.model.GetOrderInfoRequest

class OrderStatusPresenter(reducer: OrderStatusReducer, private val interactor: OrderStatusInteractor) : BasePresenter() {

    init {
        // The store is made once per presenter and starts from the initial state.
        setStore(Store.FACTORY.create(reducer, OrderStatusState.initialState()))
    }

    /**
     * The cast throws if the view is not an OrderStatusView.
     */
    override fun onStart(view: BaseView) = bindView(view as OrderStatusView)

    fun bindView(view: OrderStatusView) {
        super.onStart(view)

        // switchMap cancels the previous interval on each new value; true starts an interval that
        // emits at once and then every second while CountdownCondition holds, and false gives a
        // single TimerHiddenAction.
        val timerObservable = view.getTickingSubject().switchMap { value ->
            if (value) {
                Observable.interval(0, 1, TimeUnit.SECONDS).takeWhile(CountdownCondition).map(CountdownTickMapper(interactor))
            } else {
                Observable.just(OrderStatusAction.TimerHiddenAction)
            }
        }.observeOn(AndroidSchedulers.mainThread())

        // The trigger's own value is ignored: each emission reads the store's current state, and
        // any state other than LoadedState is dropped.
        val statusObservable = interactor.triggerGetOrderInfoSubject.hide()
                .map { getStore().getState() as OrderStatusState }
                .ofType(OrderStatusState.LoadedState::class.java)
                .map(StateToActionMapper)
        // flatMap lets requests overlap if the dialog emits again; OrderInfoLoadedAction goes out
        // before the response, and errors become an action through ErrorMapper so the merged
        // stream is not ended.
        val orderObservable = view.getOrderInfoSubject()
                .flatMap { (pendingTransaction, callbackUrl) ->
                    val orderId = pendingTransaction.preOrderResponse?.orderId
                    val paymentMethodType = pendingTransaction.paymentMethodType
                    interactor.paymentRepo.getOrderInfo(GetOrderInfoRequest.create(orderId, callbackUrl, paymentMethodType, interactor.transactionType.value,
                            pendingTransaction.bankCode, pendingTransaction.appCode, interactor.paymentOption.shopId))
                            .map(ResponseMapper)
                            .onErrorReturn(ErrorMapper)
                            .toObservable()
                            .startWith(OrderStatusAction.OrderInfoLoadedAction)
                }

        dispatchActions(listOf(timerObservable, statusObservable, orderObservable)) { state ->
            view.renderState(state as OrderStatusState)
        }
    }

    private object StateToActionMapper : Function<Any, Any> {
        override fun apply(state: Any): Any {
            // Only LoadedState gets here, because ofType filters out every other state upstream.
            val loadedState = state as OrderStatusState.LoadedState
            return OrderStatusAction.TickingChangedAction(loadedState.ticking)
        }

    }
}
