package app.payment.card

import checkout.CheckoutAction
import io.reactivex.Observable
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

/** The holder name's validity, as the SetSubmitting action the form reads it from. */
internal object NameValidMapper : Function<Boolean, CheckoutAction> {
    override fun apply(isValid: Boolean): CheckoutAction = CheckoutAction.SetSubmitting(isValid)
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
