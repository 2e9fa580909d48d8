package app.cardform

import android.graphics.Bitmap
import app.payment.PreOrderMethod
import app.payment.card.CvvValidCallable
import app.payment.card.EmailValidCallable
import app.payment.card.NameValidCallable
import app.payment.card.PhoneValidator
import app.payment.ui.CardHelper
import app.payment.ui.CardValidation
import app.util.TextUtil
import io.reactivex.Observable
import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers
import mvp.BasePresenter
import mvp.BaseView
import mvp.Store
import payment.installment.PaymentAction
import payment.installment.PaymentInstallmentViewState
import payment.installment.ViewState
import vn.wellaren.core.service.ProgressService
import vn.wellaren.paymentsdk.data.model.Bank
import vn.wellaren.paymentsdk.data.model.InputCardField
import vn.wellaren.paymentsdk.data.model.InputField
import vn.wellaren.paymentsdk.data.model.PaymentOption

/**
 * Presenter of the installment form. The bank follows from the card number's prefix; the form
 * then asks for the fields of that bank's card setting, checks each one as it is typed, and on
 * Next either asks for the fee with the chosen period (internal banks) or confirms the bank's
 * hosted page.
 */
class PaymentInteractor(
    @JvmField val bankResolver: CardBankResolver,
    @JvmField val paymentConfig: PaymentOption,
    @JvmField val loadingTransformer: ProgressService
) : BasePresenter() {

    init {
        store = Store.FACTORY.create(ViewState(), PaymentInstallmentViewState())
    }

    /** Owner of the bank list load (BankListMapper). */
    class BankFlow(@JvmField val outer: PaymentInteractor)

    /** Owner of the expiry date check (ExpiryStateMapper). */
    class ExpiryHandler(@JvmField val outer: PaymentInteractor)

    /** Owner of the fee request (FeeRequestMapper). */
    class FeeHandler(@JvmField val outer: PaymentInteractor)

    /** Owner of the period check (PeriodStateMapper). */
    class PeriodHandler(@JvmField val outer: PaymentInteractor)

    private val state: PaymentInstallmentViewState
        get() = store.state as PaymentInstallmentViewState

    /**
     * The view must be a PaymentView, or the cast throws.
     */
    override fun onStart(baseView: BaseView) {
        super.onStart(baseView)
        bind(baseView as PaymentView)
    }

    @Suppress("UNCHECKED_CAST")
    private fun <T> Observable<*>.typed(): Observable<T> = this as Observable<T>

    fun bind(view: PaymentView) {
        // The pre-order is taken once; its method's banks are loaded with their logos, and a
        // method with a single bank selects it at once.
        val paymentInfoAction = view.inputPaymentInfo().typed<PreOrderMethod>()
            .filter { state.orderResponse == null }
            .flatMap { info ->
                (BankListMapper(BankFlow(this), info).apply(info) as Single<*>).toObservable().typed<PaymentAction>()
                    .concatMap { loaded ->
                        val banks = (loaded as? PaymentAction.BanksLoaded)?.banks.orEmpty()
                        @Suppress("UNCHECKED_CAST")
                        val single = banks.singleOrNull() as Pair<Bank, Bitmap?>?
                        Observable.just(loaded).concatWith(single?.let { selectBank(it) } ?: Observable.empty())
                    }
                    .compose(loadingTransformer.applyObservableLoading<PaymentAction>())
                    .onErrorReturn { ErrorStateMapper.INSTANCE.apply(it) as PaymentAction }
                    .startWith(PaymentAction.PaymentMethodSelected(info.method, info.preOrderResponse))
            }
        val cardNumberAction = view.phoneChanged().typed<String>()
            .map { CardHelper.normalizeCardNumber(it) }
            .observeOn(AndroidSchedulers.mainThread())
            .flatMap { cardNumber -> checkCardNumber(cardNumber).startWith(PaymentAction.CardNumberChanged(cardNumber)) }
        // The name is upper-cased in the option's language and loses its accents, as on the card.
        val holderNameAction = view.periodSelected().typed<String>()
            .map { TextUtil.removeAccents(it.uppercase(paymentConfig.language.locale)) }
            .observeOn(AndroidSchedulers.mainThread())
            .map { name -> holderNameChanged(name) }
        val issueDateAction = view.expiryChangedIssue().typed<String>()
            .observeOn(AndroidSchedulers.mainThread())
            .flatMap { date -> checkIssueDate(inputFields(), date).startWith(PaymentAction.IssueDateChanged(date)) }
        val expiryDateAction = view.cardNumberChanged().typed<String>()
            .observeOn(AndroidSchedulers.mainThread())
            .flatMap { date -> checkExpiryDate(date).startWith(PaymentAction.ExpiryDateChanged(date)) }
        // A new period checks the expiry date again against it.
        val periodAction = view.expiryChanged().typed<String>()
            .filter { it.isNotEmpty() && it != state.period }
            .observeOn(AndroidSchedulers.mainThread())
            .flatMap { period ->
                Observable.just(PaymentAction.PeriodChanged(period) as PaymentAction)
                    .concatWith(Observable.fromCallable { PeriodStateMapper(PeriodHandler(this), period).apply(state) as PaymentAction })
            }
        val cvvAction = view.closeClicked().typed<String>()
            .observeOn(AndroidSchedulers.mainThread())
            .map { cvv -> cvvChanged(cvv) }
        val phoneAction = view.backClicked().typed<String>()
            .observeOn(AndroidSchedulers.mainThread())
            .map { phone -> phoneChanged(phone) }
        val emailAction = view.feeRequested().typed<String>()
            .observeOn(AndroidSchedulers.mainThread())
            .map { email -> emailChanged(email) }
        // Next asks for the fee, or for the hosted page when the bank's payment is not internal.
        val nextAction = view.bankSelected().typed<Unit>()
            .map { state }
            .flatMapSingle { current ->
                (FeeRequestMapper(FeeHandler(this), current).apply(PaymentAction.Next.INSTANCE) as Single<*>).typed<PaymentAction>()
            }
        dispatchActions(
            listOf<Observable<out PaymentAction>>(paymentInfoAction, cardNumberAction, holderNameAction, issueDateAction, expiryDateAction,
                periodAction, cvvAction, phoneAction, emailAction, nextAction)
        ) { state -> view.render(state as PaymentInstallmentViewState) }
    }

    @Suppress("UNCHECKED_CAST")
    private fun <T> Single<*>.typed(): Single<T> = this as Single<T>

    private fun inputFields(): List<InputCardField> = state.inputFields

    /**
     * Finds the bank of the number from its prefix. A new bank is selected, or refused when the
     * amount is outside its installment range; a number of six digits or more that matches no bank
     * clears the selection. A complete number that fails the card number check, one the bank bans,
     * or one longer than the bank allows is reported.
     */
    private fun checkCardNumber(cardNumber: String): Observable<PaymentAction> {
        val current = state
        val actions = ArrayList<Observable<PaymentAction>>()
        @Suppress("UNCHECKED_CAST")
        val cache = current.cache as Map<String, Pair<Bank, Bitmap?>>
        val match = bankResolver.findBank(cardNumber, cache)
        val selected = current.selectedBank?.first as Bank?
        when {
            match == null -> {
                if (cardNumber.length >= 6 && current.banks.isNotEmpty()) {
                    if (selected != null && current.banks.size > 1) {
                        actions.add(Observable.just(PaymentAction.FormSubmitted(null, emptyList<InputCardField>(), null, "")))
                    }
                    actions.add(Observable.just(PaymentAction.CardNotSupported.INSTANCE))
                }
            }
            !match.first.validMinAmountInstallment -> actions.add(Observable.just(PaymentAction.BankMinAmount(match.first)))
            !match.first.validMaxAmountInstallment -> actions.add(Observable.just(PaymentAction.BankMaxAmount(match.first)))
            !match.first.bankCode.equals(selected?.bankCode, ignoreCase = true) -> actions.add(selectBank(match))
        }
        val bank = match?.first ?: selected
        val setting = bank?.cardSettings?.firstOrNull()
        val lengths = setting?.cardNumberLength.orEmpty().split(",").mapNotNull { it.trim().toIntOrNull() }
        when {
            setting != null && CardHelper.isBannedNumber(cardNumber, setting) ->
                actions.add(Observable.just(PaymentAction.CardNumberFormat(cardNumber.take(6))))
            lengths.isNotEmpty() && cardNumber.length > lengths.maxOrNull()!! ->
                actions.add(Observable.just(PaymentAction.CardNumberLength(lengths.minOrNull()!!, lengths.maxOrNull()!!)))
            (cardNumber.length in lengths || lengths.isEmpty() && (cardNumber.length == 16 || cardNumber.length == 19)) &&
                !CardValidation.isValid(cardNumber) ->
                actions.add(Observable.just(PaymentAction.CardNumberIncorrect.INSTANCE))
        }
        return Observable.concat(actions)
    }

    /**
     * Selects a bank: its card setting decides the fields and whether payment is internal, and the
     * period kept is the current one, else the option's, when the bank offers it. The fields typed
     * so far are then checked again against the new field list.
     */
    private fun selectBank(pair: Pair<Bank, Bitmap?>): Observable<PaymentAction> {
        val bank = pair.first
        val setting = bank.cardSettings.firstOrNull()
        val fields = setting?.let { InputCardField.get(it.bankSettings, it.requiredBankSettings) } ?: emptyList()
        val period = when {
            bank.periods.contains(state.period) -> state.period
            paymentConfig.period > 0 && bank.periods.contains(paymentConfig.period.toString()) -> paymentConfig.period.toString()
            else -> ""
        }
        return Observable.just<PaymentAction>(
            PaymentAction.FormSubmitted(pair, fields, setting?.isInternal ?: bank.isInternal, period),
            PaymentAction.PeriodsLoaded(bank.periods)
        ).concatWith(Observable.defer {
            val current = state
            Observable.just<PaymentAction>(holderNameChanged(current.holderName), cvvChanged(current.cvv),
                phoneChanged(current.phone), emailChanged(current.email))
                .concatWith(checkIssueDate(fields, current.issueDate).startWith(PaymentAction.IssueDateChanged(current.issueDate)))
                .concatWith(checkExpiryDate(current.expiryDate).startWith(PaymentAction.ExpiryDateChanged(current.expiryDate)))
        })
    }

    private fun holderNameChanged(name: String): PaymentAction =
        PaymentAction.CardHolderNameChanged(name, NameValidCallable(state.inputFields, name).call() as Boolean)

    private fun cvvChanged(cvv: String): PaymentAction =
        PaymentAction.CvvChanged(cvv, CvvValidCallable(state.inputFields, cvv).call() as Boolean)

    private fun phoneChanged(phone: String): PaymentAction {
        val field = state.findPhoneField()
        return PaymentAction.PhoneChanged(phone, PhoneValidator(field != null, field?.isRequired() ?: false, phone).isValid)
    }

    private fun emailChanged(email: String): PaymentAction {
        val field = state.findEmailField()
        return PaymentAction.EmailChanged(email, EmailValidCallable(field != null, field?.isRequired() ?: false, email).call() as Boolean)
    }

    /**
     * An issue date is needed only when the bank asks for it, and may stay empty when optional.
     * Otherwise it must be a full "MM/yy" of a past month.
     */
    private fun checkIssueDate(fields: List<InputCardField>, date: String): Observable<PaymentAction> {
        val field = fields.firstOrNull { it.inputField == InputField.CARD_ISSUANCE_DATE }
        return when {
            field == null || (!field.isRequired() && date.isEmpty()) ->
                Observable.just(PaymentAction.Valid.INSTANCE, PaymentAction.IssueDateCleared.INSTANCE)
            date.length < 5 -> Observable.just(PaymentAction.Invalid.INSTANCE, PaymentAction.IssueDateInput.INSTANCE)
            else -> Observable.fromCallable(ExpiryDateParser(date))
                .map(ExpiryValidator(bankResolver, date))
                .map(ValidityResultMapper.INSTANCE)
                .onErrorReturn { PaymentAction.Invalid.INSTANCE }
                .typed<PaymentAction>()
                .flatMap {
                    if (it === PaymentAction.Valid.INSTANCE) Observable.just(it, PaymentAction.IssueDateCleared.INSTANCE)
                    else Observable.just(it, PaymentAction.IssueDateChecked.INSTANCE)
                }
        }
    }

    /**
     * The expiry date is checked against the chosen period; before a period is chosen it cannot
     * be valid.
     */
    private fun checkExpiryDate(date: String): Observable<PaymentAction> {
        return Observable.fromCallable { ExpiryStateMapper(ExpiryHandler(this), date).apply(state) as PaymentAction }
    }
}
