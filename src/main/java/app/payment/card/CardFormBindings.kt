package app.payment.card

import app.payment.PreOrderMethod
import checkout.CheckoutAction
import io.reactivex.Observable
import io.reactivex.Single
import io.reactivex.functions.Function
import io.reactivex.functions.Function5

/*
 * The card form's pieces that CardPaymentPresenter names: the view's streams under the
 * presenter's names, the lookups run on the store state, and the validity mappers and combiners.
 */

internal fun CardPresenter.observeTemp() = getPaymentInfo()
internal fun CardPresenter.observeCardNumber() = cardNumberChanges()
internal fun CardPresenter.observeSaveCardChecked() = saveCardChanges()
internal fun CardPresenter.observeContactChecked() = termChanges()
internal fun CardPresenter.observeHolderName() = cardHolderChanges()
internal fun CardPresenter.observeIssueDate() = issueDateChanges()
internal fun CardPresenter.observeExpiryDate() = expiryDateChanges()
internal fun CardPresenter.observeCreditExpiryDate() = creditExpiryChanges()
internal fun CardPresenter.observeCvv() = cvvChanges()
internal fun CardPresenter.observePhone() = phoneChanges()
internal fun CardPresenter.observeEmail() = emailChanges()
internal fun CardPresenter.observeSubmit() = nextClicks()

/** Resolves the typed number against the state: BankSelectionMapper. */
@Suppress("FunctionName", "UNCHECKED_CAST")
internal fun CardNumberLookup(presenter: CardPaymentPresenter, cardNumber: String): Function<Any, Observable<CheckoutAction>> =
    BankSelectionMapper(CardPaymentPresenter.CardNumberOwner(presenter), cardNumber) as Function<Any, Observable<CheckoutAction>>

/** Stores and checks the issue date of the domestic form: IssueDateUpdateMapper. */
@Suppress("FunctionName", "UNCHECKED_CAST")
internal fun IssueDateLookup(presenter: CardPaymentPresenter, issueDate: String): Function<Any, Observable<CheckoutAction>> =
    IssueDateUpdateMapper(CardPaymentPresenter.IssueDateOwner(presenter), issueDate) as Function<Any, Observable<CheckoutAction>>

/** Stores and checks the CVV of the credit form: CvvUpdateMapper. */
@Suppress("FunctionName", "UNCHECKED_CAST")
internal fun CvvLookup(presenter: CardPaymentPresenter, cvv: String): Function<Any, Observable<CheckoutAction>> =
    CvvUpdateMapper(CardPaymentPresenter.CvvOwner(presenter), cvv) as Function<Any, Observable<CheckoutAction>>

/** Loads the banks of the pre-order with their logos: BankListLoader, owned by the presenter. */
@Suppress("FunctionName", "UNCHECKED_CAST")
internal fun BankListLoader(presenter: CardPaymentPresenter, preOrderMethod: PreOrderMethod): Function<PreOrderMethod, Single<CheckoutAction>> =
    BankListLoader(CardPaymentPresenter.BankOwner(presenter), preOrderMethod) as Function<PreOrderMethod, Single<CheckoutAction>>

/** The raw Single of a Java call, typed as the card form's actions it carries. */
@Suppress("UNCHECKED_CAST")
internal fun Single<*>.asActions(): Single<CheckoutAction> = this as Single<CheckoutAction>

/*
 * The validity flags of the Java callables and the fee outcome as typed actions; the presenter
 * imports them under the names of the Java mappers they wrap.
 */

/** The holder name's validity, as the SetSubmitting action the form reads it from. */
internal object NameValidMapper : Function<Any, CheckoutAction> {
    override fun apply(isValid: Any): CheckoutAction = CheckoutAction.SetSubmitting(isValid as Boolean)
}

/** The phone's validity as SetRemember: CvvValidMapper. */
internal object CvvValidResultMapper : Function<Any, CheckoutAction> {
    override fun apply(isValid: Any): CheckoutAction = CvvValidMapper.INSTANCE.apply(isValid) as CheckoutAction
}

/** The email's validity as SetAgreed: CardValidationResultMapper. */
internal object EmailValidResultMapper : Function<Any, CheckoutAction> {
    override fun apply(isValid: Any): CheckoutAction = CardValidationResultMapper.INSTANCE.apply(isValid) as CheckoutAction
}

/** The fee list as BankFeesLoaded: FeesResultMapper. */
internal object FeesLoadedMapper : Function<Any, CheckoutAction> {
    override fun apply(fees: Any): CheckoutAction = FeesResultMapper.INSTANCE.apply(fees) as CheckoutAction
}

/** A failed fee request as ErrorOccurred: ErrorResultMapper. */
internal object ErrorOccurredMapper : Function<Throwable, CheckoutAction> {
    override fun apply(error: Throwable): CheckoutAction = ErrorResultMapper.INSTANCE.apply(error) as CheckoutAction
}

/** Validity of the domestic form's fields: name, issue date, expiry date, phone, email. */
internal object DebitFormCombiner : Function5<Boolean, Boolean, Boolean, Boolean, Boolean, CardFormState> {
    override fun apply(name: Boolean, issueDate: Boolean, expiry: Boolean, phone: Boolean, email: Boolean): CardFormState =
        AlternateCardFormStateFactory.INSTANCE.apply(name, issueDate, expiry, phone, email) as CardFormState
}

/** Validity of the credit form's fields: name, expiry date, CVV, phone, email. */
internal object CreditFormCombiner : Function5<Boolean, Boolean, Boolean, Boolean, Boolean, CardFormState> {
    override fun apply(name: Boolean, expiry: Boolean, cvv: Boolean, phone: Boolean, email: Boolean): CardFormState =
        CardFormStateFactory.INSTANCE.apply(name, expiry, cvv, phone, email) as CardFormState
}
