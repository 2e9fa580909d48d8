/*
 * Turns a card-payment form's view inputs into CheckoutAction streams and hands them, with a
 * render callback, to dispatchActions. bind first calls the base onStart, then builds one stream
 * per input. Most of these streams read store.state at the moment a value arrives, so their output
 * depends on what the reducer has already applied. Field results are filtered by action type,
 * reduced to booleans and combined into one SetVerified action whose inputs depend on whether the
 * state was Debit or Credit when bind ran. Submit chooses between a direct submit, a fee request
 * and SetCompleted(false) from the state's flags.
 */
package app.payment.card

import android.text.TextUtils
import checkout.CardInfoState
import checkout.CheckoutAction
import checkout.CheckoutReducer
import app.util.TextUtil
import io.reactivex.Observable
import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.functions.BiFunction
import io.reactivex.functions.Function
import io.reactivex.schedulers.Schedulers
import mvp.BasePresenter
import mvp.BaseView
import mvp.Store
import vn.wellaren.core.service.ProgressService
import vn.wellaren.paymentsdk.data.model.InputField
import vn.wellaren.paymentsdk.data.model.PaymentFeeRequest
import vn.wellaren.paymentsdk.data.model.PaymentOption
import app.payment.card.CvvValidResultMapper as CvvValidMapper
import app.payment.card.EmailValidResultMapper as CardValidationResultMapper
import app.payment.card.FeesLoadedMapper as FeesResultMapper
import app.payment.card.ErrorOccurredMapper as ErrorResultMapper

/**
 * The store is created in init from the given reducer and initial state, so it exists before
 * onStart or bind use it. paymentOption supplies the locale for casing the holder name and several
 * fields of the fee request.
 */
class CardPaymentPresenter(reducer: CheckoutReducer,
                           initialState: CardInfoState,
                           @JvmField val interactor: CardDetector,
                           private val progressService: ProgressService,
                           private val paymentOption: PaymentOption) : BasePresenter() {
    init {
        // Every stream below casts store.state to CardInfoState, so the initial state's type also
        // fixes which validity branch bind builds.
        store = Store.FACTORY.create(reducer, initialState)
    }

    /**
     * The BaseView is cast to CardPresenter, so a view of any other type fails with a
     * ClassCastException before bind runs.
     */
    override fun onStart(baseView: BaseView?) = bind(baseView as CardPresenter)

    fun bind(view: CardPresenter) {
        super.onStart(view)
        // A temp value is handled only while the state's r() is null. It emits TempWrapperLoaded
        // first, then the result of BankListLoader, and the progress transformer wraps only the
        // loader part, because compose is applied before startWith.
        val tempAction = view.observeTemp()
                .filter { (store.state as CardInfoState).r() == null }
                .flatMap { temp -> Observable.just(temp)
                        .flatMapSingle(BankListLoader(this, temp))
                        .compose(progressService.applyObservableLoading())
                        .startWith(CheckoutAction.TempWrapperLoaded(temp)) }
        // Spaces are removed before use, e.g. "4111 1111" becomes "41111111". CardNumberChanged is
        // emitted ahead of whatever CardNumberLookup yields for the state snapshot taken when the
        // number arrived.
        val cardNumberAction = view.observeCardNumber()
                .map(CardNumberFormatter)
                .flatMap { cardNumber -> Observable.just(store.state)
                        .flatMap(CardNumberLookup(this, cardNumber))
                        .startWith(CheckoutAction.CardNumberChanged(cardNumber)) }
                .observeOn(AndroidSchedulers.mainThread())
        // The save-card toggle reaches the reducer as LoadingChanged carrying the same boolean.
        val saveCardAction = view.observeSaveCardChecked()
                .map(SaveCardToggleMapper)
                .observeOn(AndroidSchedulers.mainThread())
        // The contact toggle reaches the reducer as ProcessingChanged carrying the same boolean.
        val contactAction = view.observeContactChecked()
                .map(ContactToggleMapper)
                .observeOn(AndroidSchedulers.mainThread())
        // The name is upper-cased in the payment option's locale and stripped of accents before
        // NameChanged is emitted. Validation against the state's m() list then runs on the
        // computation scheduler, and its result follows NameChanged.
        val holderNameAction = view.observeHolderName()
                .map { TextUtil.removeAccents(it.uppercase(paymentOption.language.locale)) }
                .flatMap { removedAccentsName ->
                    Observable.fromCallable(NameValidCallable((store.state as CardInfoState).m(), removedAccentsName))
                            .map(NameValidMapper)
                            .startWith(CheckoutAction.NameChanged(removedAccentsName))
                            .subscribeOn(Schedulers.computation()) }
                .observeOn(AndroidSchedulers.mainThread())
        // Issue dates are handled only while the state is Debit. Under any other state, ofType
        // drops the snapshot and the date produces no action at all.
        val issueDateAction = view.observeIssueDate()
                .flatMap { date -> Observable.just(store.state)
                        .ofType(CardInfoState.Debit::class.java)
                        .flatMap(IssueDateLookup(this, date)) }
                .observeOn(AndroidSchedulers.mainThread())
        // Debit and credit expiry use separate view streams, each gated by the state type at
        // arrival. Both pass the state's m() list and the date to interactor.validateExpiry.
        val expiryDateAction = view.observeExpiryDate()
                .filter { store.state is CardInfoState.Debit }
                .flatMap { date -> interactor.validateExpiry((store.state as CardInfoState).m(), date) }
                .observeOn(AndroidSchedulers.mainThread())
        val creditExpiryDateAction = view.observeCreditExpiryDate()
                .filter { store.state is CardInfoState.Credit }
                .flatMap { date -> interactor.validateExpiry((store.state as CardInfoState).m(), date) }
                .observeOn(AndroidSchedulers.mainThread())
        // CVV values are handled only while the state is Credit, the counterpart of the Debit-only
        // issue date stream.
        val cvvAction = view.observeCvv()
                .flatMap { cvv -> Observable.just(store.state)
                        .ofType(CardInfoState.Credit::class.java)
                        .flatMap(CvvLookup(this, cvv)) }
                .observeOn(AndroidSchedulers.mainThread())
        val phoneAction = view.observePhone()
                .flatMap { phone ->
                        val fields = (store.state as CardInfoState).m()
                        // The phone check is told whether a PHONE_NO field is configured and
                        // whether it is required; required defaults to false when the field is
                        // absent. PhoneChanged is emitted first, and the result is mapped by
                        // CvvValidMapper.
                        val phoneField = fields.find { field -> field.inputField == InputField.PHONE_NO }
                        Observable.fromCallable(PhoneValidator(phoneField != null, phoneField?.isRequired ?: false, phone))
                                .map(CvvValidMapper)
                                .startWith(CheckoutAction.PhoneChanged(phone)) }
                .observeOn(AndroidSchedulers.mainThread())
        val emailAction = view.observeEmail()
                .flatMap { email ->
                        val fields = (store.state as CardInfoState).m()
                        // Email follows the same pattern as phone, using the EMAIL field and
                        // CardValidationResultMapper, with EmailChanged emitted first.
                        val emailField = fields.find { field -> field.inputField == InputField.EMAIL }
                        Observable.fromCallable(EmailValidCallable(emailField != null, emailField?.isRequired ?: false, email))
                                .map(CardValidationResultMapper)
                                .startWith(CheckoutAction.EmailChanged(email)) }
                .observeOn(AndroidSchedulers.mainThread())

        // The branch is chosen once, from the state at bind time. A later switch between Debit and
        // Credit does not rebuild the validity stream.
        val formValidityAction = when (val currentState = store.state as CardInfoState) {
            is CardInfoState.Debit -> {
                // combineLatest emits nothing until all five filtered streams have produced a
                // value, so typing a name alone yields no SetVerified. distinctUntilChanged on
                // each input means only a changed flag triggers a new combination.
                Observable.combineLatest(
                        holderNameAction.ofType(CheckoutAction.SetSubmitting::class.java).map(CardHolderNameMapper).distinctUntilChanged(),
                        issueDateAction.ofType(CheckoutAction.SelectionChanged::class.java).map(IssueDateMapper).distinctUntilChanged(),
                        expiryDateAction.ofType(CheckoutAction.FocusChanged::class.java).map(ExpiryDateMapper).distinctUntilChanged(),
                        phoneAction.ofType(CheckoutAction.SetRemember::class.java).map(PhoneMapper).distinctUntilChanged(),
                        emailAction.ofType(CheckoutAction.SetAgreed::class.java).map(EmailMapper).distinctUntilChanged(), DebitFormCombiner)
                        .withLatestFrom(Observable.just(store.state as CardInfoState), BiFunction<CardFormState, CardInfoState, CheckoutAction> { cardForm, _ ->
                            val fields = (store.state as CardInfoState).m()
                            // Without configured input fields the form is always valid
                            if (fields.isEmpty()) {
                                CheckoutAction.SetVerified(true)
                            } else {
                                // Fields are read from store.state at emission time, and the
                                // withLatestFrom value is ignored. isFieldValid gets the matching
                                // field, or null when that input is not configured, along with the
                                // combined flag. Phone and email flags are used as they are, since
                                // their validators already received field presence and the
                                // required setting.
                                val nameValid = interactor.isFieldValid(fields.firstOrNull { it.inputField == InputField.CARD_HOLDER_NAME }, cardForm.nameValid)
                                val issueDateValid = interactor.isFieldValid(fields.firstOrNull { it.inputField == InputField.CARD_ISSUANCE_DATE }, cardForm.issueDateValid)
                                val expiryValid = interactor.isFieldValid(fields.firstOrNull { it.inputField == InputField.CARD_EXPIRATION_DATE }, cardForm.expiryValid)
                                // For example, name, issue date and expiry valid but email invalid
                                // gives SetVerified(false).
                                CheckoutAction.SetVerified(nameValid && issueDateValid && expiryValid && cardForm.phoneValid && cardForm.emailValid)
                            }
                        })
            }
            is CardInfoState.Credit -> {
                // Credit uses the credit expiry stream and replaces the issue date with CVV;
                // otherwise it combines inputs the same way as the Debit branch.
                Observable.combineLatest(
                        holderNameAction.ofType(CheckoutAction.SetSubmitting::class.java).map(CreditHolderNameMapper).distinctUntilChanged(),
                        creditExpiryDateAction.ofType(CheckoutAction.FocusChanged::class.java).map(CreditExpiryDateMapper).distinctUntilChanged(),
                        cvvAction.ofType(CheckoutAction.SetChecked::class.java).map(CreditCvvMapper).distinctUntilChanged(),
                        phoneAction.ofType(CheckoutAction.SetRemember::class.java).map(CreditPhoneMapper).distinctUntilChanged(),
                        emailAction.ofType(CheckoutAction.SetAgreed::class.java).map(CreditEmailMapper).distinctUntilChanged(), CreditFormCombiner)
                        .withLatestFrom(Observable.just(store.state as CardInfoState), BiFunction<CardFormState, CardInfoState, CheckoutAction> { cardForm, _ ->
                            val fields = (store.state as CardInfoState).m()
                            // Without configured input fields the form is always valid
                            if (fields.isEmpty()) {
                                CheckoutAction.SetVerified(true)
                            } else {
                                val nameValid = interactor.isFieldValid(fields.firstOrNull { it.inputField == InputField.CARD_HOLDER_NAME }, cardForm.nameValid)
                                val cvvValid = interactor.isFieldValid(fields.firstOrNull { it.inputField == InputField.CARD_CVV }, cardForm.cvvValid)
                                val expiryValid = interactor.isFieldValid(fields.firstOrNull { it.inputField == InputField.CARD_EXPIRATION_DATE }, cardForm.expiryValid)
                                CheckoutAction.SetVerified(nameValid && cvvValid && expiryValid && cardForm.phoneValid && cardForm.emailValid)
                            }
                        })
            }
            else -> throw NoWhenBranchMatchedException()
        }

        // Each submit reads the state at that moment. flatMapSingle merges the results, so a
        // second submit while a fee request is running does not cancel the first.
        val submitAction = view.observeSubmit()
                .map { store.state as CardInfoState }
                .flatMapSingle<CheckoutAction> {
                    when {
                        // When x() and i() hold and j() does not, the form submits directly with
                        // no fee request. This case is checked first, so it wins even when v() is
                        // also true.
                        it.x() && it.i() && !it.j() -> {
                            Single.just(CheckoutAction.SubmitAction.INSTANCE)
                                    .observeOn(AndroidSchedulers.mainThread())
                        }
                        // The fee branch dereferences r() with !!, so it requires r() to be
                        // non-null when v() is true.
                        it.v() -> {
                            // The fee lookup only uses the first 8 digits of the card number
                            val currentCardNo = it.f()
                                    .let { includeCardNo -> if (!TextUtils.isEmpty(includeCardNo) && includeCardNo.length >= 8) includeCardNo.substring(0, 8) else includeCardNo }
                            val bank = it.q()
                            // Only the bank's first card setting is used. With no bank or no
                            // settings, the bank code, bank type and card code are sent as null.
                            val cardDetails = bank?.cardSettings?.firstOrNull()
                            // onErrorReturn turns a failed fee request into an action from
                            // ErrorResultMapper, so the failure does not end submitAction and
                            // later submits still work.
                            interactor.repo
                                    .getPaymentFee(PaymentFeeRequest(bank?.bankCode,
                                            cardDetails?.bankType,
                                            it.r()!!.preOrderResponse.cashAmount,
                                            paymentOption.itemCode,
                                            currentCardNo,
                                            null,
                                            cardDetails?.cardCode,
                                            it.r()!!.method.type,
                                            paymentOption.transactionType.value,
                                            paymentOption.shopId,
                                            null))
                                    .map(FeesResultMapper).asActions()
                                    .observeOn(AndroidSchedulers.mainThread())
                                    .onErrorReturn(ErrorResultMapper)
                                    .compose(progressService.applySingleLoading())
                        }
                        else -> {
                            // When neither case applies, submit yields SetCompleted(false).
                            Single.just(CheckoutAction.SetCompleted(false))
                                    .observeOn(AndroidSchedulers.mainThread())
                        }
                    }
                }

        // Validity is observed on the main thread like the other streams before they are handed to
        // dispatchActions.
        val actions = listOf(
                tempAction,
                cardNumberAction,
                holderNameAction,
                issueDateAction,
                expiryDateAction,
                saveCardAction,
                contactAction,
                creditExpiryDateAction,
                cvvAction,
                phoneAction,
                emailAction,
                submitAction,
                formValidityAction.observeOn(AndroidSchedulers.mainThread()))

        // The render callback casts each state to CardInfoState, so the reducer must produce only
        // that type for this store.
        dispatchActions(actions, { state -> view.render(state as CardInfoState) })
    }

    /**
     * Owners through which the Java mappers reach this presenter: BankListLoader,
     * BankSelectionMapper, CvvUpdateMapper and IssueDateUpdateMapper.
     */
    class BankOwner(@JvmField val presenter: CardPaymentPresenter)

    /**
     * Like BankOwner, this class only carries the presenter in a field visible to Java and adds no
     * behavior.
     */
    class CardNumberOwner(@JvmField val presenter: CardPaymentPresenter)

    class CvvOwner(@JvmField val presenter: CardPaymentPresenter)

    class IssueDateOwner(@JvmField val presenter: CardPaymentPresenter)

    /**
     * Passes the contact checkbox value through unchanged as ProcessingChanged.
     */
    object ContactToggleMapper : Function<Boolean, CheckoutAction> {
        override fun apply(reducerState: Boolean): CheckoutAction {
            return CheckoutAction.ProcessingChanged(reducerState)
        }
    }

    /**
     * Passes the save-card checkbox value through unchanged as LoadingChanged.
     */
    object SaveCardToggleMapper : Function<Boolean, CheckoutAction> {
        override fun apply(reducerState: Boolean): CheckoutAction {
            return CheckoutAction.LoadingChanged(reducerState)
        }
    }

    /**
     * Removes every space and then trims, so only other leading or trailing whitespace is left for
     * trim to strip. For example, "\t4111 1111" becomes "41111111".
     */
    object CardNumberFormatter : Function<String, String> {
        override fun apply(reducerState: String): String {
            return reducerState.formatCardNumber()
        }

        private fun String.formatCardNumber(): String {
            return this.replace(" ", "")
                    .trim()
        }
    }

    /**
     * Each debit mapper reads the single boolean from the action type its stream was filtered to,
     * so DebitFormCombiner receives plain flags in the argument order used in bind.
     */
    internal object CardHolderNameMapper : Function<CheckoutAction.SetSubmitting, Boolean> {
        override fun apply(action: CheckoutAction.SetSubmitting): Boolean {
            return action.submitting
        }
    }

    internal object IssueDateMapper : Function<CheckoutAction.SelectionChanged, Boolean> {
        override fun apply(action: CheckoutAction.SelectionChanged): Boolean {
            return action.selected
        }
    }

    internal object ExpiryDateMapper : Function<CheckoutAction.FocusChanged, Boolean> {
        override fun apply(action: CheckoutAction.FocusChanged): Boolean {
            return action.focused
        }
    }

    internal object PhoneMapper : Function<CheckoutAction.SetRemember, Boolean> {
        override fun apply(action: CheckoutAction.SetRemember): Boolean {
            return action.remember
        }
    }

    internal object EmailMapper : Function<CheckoutAction.SetAgreed, Boolean> {
        override fun apply(action: CheckoutAction.SetAgreed): Boolean {
            return action.agreed
        }
    }

    /**
     * The credit mappers do the same for CreditFormCombiner. The name, phone and email mappers
     * read the same fields as their debit counterparts.
     */
    internal object CreditHolderNameMapper : Function<CheckoutAction.SetSubmitting, Boolean> {
        override fun apply(action: CheckoutAction.SetSubmitting): Boolean {
            return action.submitting
        }
    }

    /**
     * Reads the focused flag from FocusChanged, as ExpiryDateMapper does, for the credit expiry
     * stream.
     */
    internal object CreditExpiryDateMapper : Function<CheckoutAction.FocusChanged, Boolean> {
        override fun apply(action: CheckoutAction.FocusChanged): Boolean {
            return action.focused
        }
    }

    /**
     * Reads SetChecked.checked, the flag that the credit branch takes from the CVV stream.
     */
    internal object CreditCvvMapper : Function<CheckoutAction.SetChecked, Boolean> {
        override fun apply(action: CheckoutAction.SetChecked): Boolean {
            return action.checked
        }
    }

    internal object CreditPhoneMapper : Function<CheckoutAction.SetRemember, Boolean> {
        override fun apply(action: CheckoutAction.SetRemember): Boolean {
            return action.remember
        }
    }

    internal object CreditEmailMapper : Function<CheckoutAction.SetAgreed, Boolean> {
        override fun apply(action: CheckoutAction.SetAgreed): Boolean {
            return action.agreed
        }
    }
}
