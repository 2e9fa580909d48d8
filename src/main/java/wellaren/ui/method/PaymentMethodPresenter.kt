package wellaren.ui.method

import io.reactivex.Observable
import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers
import mvp.BasePresenter
import mvp.BaseView
import mvp.Store
import option.PaymentOptionRepository
import vn.wellaren.core.service.ProgressService
import vn.wellaren.paymentsdk.data.model.PaymentToken
import vn.wellaren.paymentsdk.data.model.SelectPaymentMethodItem
import wellaren.ui.select.SelectAction
import wellaren.ui.select.SelectReducer
import wellaren.ui.select.SelectState

/**
 * Drives the select-method sheet: the opening methods, picks, Done and Change, Next and the
 * choice it hands back, and the removal of saved cards (with the progress dialog while the call
 * runs). Every resulting state is rendered on the sheet.
 */
class PaymentMethodPresenter(
    private val paymentOptionRepository: PaymentOptionRepository,
    private val paymentMethodRouter: PaymentMethodRepository,
    private val progressService: ProgressService
) : BasePresenter() {

    init {
        setStore(Store.FACTORY.create(SelectReducer, SelectState.Initial))
    }

    private val state: SelectState
        get() = getStore().getState() as SelectState

    override fun onStart(baseView: BaseView) {
        super.onStart(baseView)
        val view = baseView as PaymentMethodView
        dispatchActions(
            listOf(
                // The card-like methods come with their banks, loaded while the progress shows.
                view.initialSelection.flatMapSingle { (methods, order) ->
                    paymentMethodRouter.withBanks(methods, order)
                        .observeOn(AndroidSchedulers.mainThread())
                        .map<SelectAction> { SelectAction.Init(it, order) }
                        .compose(progressService.applySingleLoading())
                },
                view.switchBankSelections.map { (index, item) -> SelectAction.Select(index, item) },
                // Done with nothing chosen closes the sheet as a cancel.
                view.doneClicks.map { if (state.selectedIndex == -1) SelectAction.Cancel else SelectAction.Done },
                // Rendered is built after Change is reduced, so it carries the choice to mark again.
                view.changeClicks.flatMap {
                    Observable.just<SelectAction>(SelectAction.Change)
                        .concatWith(Observable.fromCallable { SelectAction.Rendered(state.selectedIndex, state.selectedItemIndex) })
                },
                view.nextClicks.map { SelectAction.Next },
                view.showPaymentMethodRequests.map { SelectAction.Confirm },
                // Only saved cards are long-pressed, so the item is always an ItemToken.
                view.tokenLongClicks
                    .flatMapSingle { (position, item) -> removeToken(position, (item as SelectPaymentMethodItem.ItemToken).token) }
            )
        ) { newState: Any? -> view.renderState(newState as SelectState) }
    }

    /**
     * TokenDeleted on success, TokenDeleteError on failure; either way the Token row at position
     * and its card are named.
     */
    private fun removeToken(position: Int, token: PaymentToken): Single<SelectAction> =
        paymentMethodRouter.removeToken(paymentOptionRepository.getAuthToken(state.paymentMethods[position]), token)
            .map<SelectAction> { SelectAction.TokenDeleted(position, token) }
            .observeOn(AndroidSchedulers.mainThread())
            .onErrorReturn { SelectAction.TokenDeleteError(position, token) }
            .compose(progressService.applySingleLoading())
}
