/*
 * Each view stream is turned into CustomerAction items, and the four streams are handed to
 * dispatchActions, whose callback renders each state it receives. The store built in init holds
 * CustomerState. The email, phone and Next streams read its current value when an item arrives, so
 * validation uses the fields that InfoLoaded put there. Next makes one fee request per accepted
 * tap and brackets it with Loading actions.
 */
package app.payment.customer

import app.payment.CustomerInfo
import app.payment.card.EmailValidCallable
import app.payment.card.PhoneValidator
import app.payment.customer.state.CustomerAction
import app.payment.customer.state.CustomerInteractor
import app.payment.customer.state.CustomerState
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import mvp.BasePresenter
import mvp.BaseView
import mvp.Store
import vn.wellaren.core.service.ProgressService
import vn.wellaren.paymentsdk.data.model.PaymentOption

/**
 * Presenter of the customer-info form: the email and phone the saved card's bank asks for are
 * checked as they are typed (an optional one may stay empty), and Next asks for the card's fee.
 */
class SingleMapOperator(
    reducer: CustomerInteractor,
    private val progressService: ProgressService,
    private val repository: CustomerRepository,
    private val paymentOption: PaymentOption
) : BasePresenter() {

    /**
     * The store must exist before bind runs, since every stream reads state from it.
     */
    init {
        store = Store.FACTORY.create(reducer, CustomerState())
    }

    private val state: CustomerState
        get() = store.state as CustomerState

    /**
     * The view must be a CustomerInfoView, or the cast throws.
     */
    override fun onStart(baseView: BaseView) {
        super.onStart(baseView)
        bind(baseView as CustomerInfoView)
    }

    fun bind(view: CustomerInfoView) {
        // Without customer info in the arguments the form stays empty.
        val infoAction = view.getInitialData()
            .filter { it != null && state.preOrder == null }
            .map { CustomerAction.InfoLoaded(it as CustomerInfo) as CustomerAction }
        // startWith emits EmailChanged before EmailValidated, so the typed text reaches the state
        // first.
        val emailAction = view.emailChanges()
            .observeOn(AndroidSchedulers.mainThread())
            .flatMap { email ->
                val field = state.emailField
                // The field is read before the callable runs. With no email field in the state,
                // EmailValidCallable is told the field is absent and not required.
                Observable.fromCallable { EmailValidCallable(field != null, field?.isRequired() ?: false, email).call() as Boolean }
                    .map { CustomerAction.EmailValidated(it) as CustomerAction }
                    .startWith(CustomerAction.EmailChanged(email))
            }
        val phoneAction = view.phoneChanges()
            .observeOn(AndroidSchedulers.mainThread())
            .flatMap { phone ->
                val field = state.phoneField
                // This follows the email pattern: PhoneChanged comes first, then PhoneValidator's
                // result for the same text.
                Observable.fromCallable { PhoneValidator(field != null, field?.isRequired() ?: false, phone).isValid }
                    .map { CustomerAction.PhoneValidated(it) as CustomerAction }
                    .startWith(CustomerAction.PhoneChanged(phone))
            }
        // A failed fee request is shown as a message and Next can be tapped again.
        val nextAction = view.clickNextEvents()
            .observeOn(AndroidSchedulers.mainThread())
            .map { state }
            .filter { it.nextEnabled && it.formValid && it.cardInfo != null && it.method != null }
            .flatMap { current ->
                repository.getPaymentFee(
                    requireNotNull(current.cardInfo),
                    requireNotNull(current.method),
                    current.tokenization?.tokenType,
                    paymentOption,
                    current.preOrder?.cashAmount ?: 0.0
                )
                    .map { CustomerAction.BankFeeSelected(it) as CustomerAction }
                    .onErrorReturn { CustomerAction.ShowMessage(it.message.orEmpty()) }
                    .compose(progressService.applySingleLoading<CustomerAction>())
                    .toObservable()
                    .observeOn(AndroidSchedulers.mainThread())
                    .concatWith(Observable.just(CustomerAction.Loading(false)))
                    .startWith(CustomerAction.Loading(true))
            }
        // Next taps are dropped before InfoLoaded, while a request is loading, and while either
        // contact is invalid. Loading(true) comes first, then the fee or the message, then
        // Loading(false). The render callback casts each state back to CustomerState.
        dispatchActions(listOf(infoAction, emailAction, phoneAction, nextAction)) { state ->
            view.render(state as CustomerState)
        }
    }
}
