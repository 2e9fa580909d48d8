package app.payment.customer.state

import app.payment.CustomerInfo
import mvp.Action
import vn.wellaren.paymentsdk.data.model.BankFee

/**
 * Actions of the customer-info form. Those that change CustomerState are reduced by
 * CustomerInteractor and the new state is rendered; the others only reach the fragment.
 */
sealed class CustomerAction(private val changesState: Boolean) : Action {

    override fun shouldEmit(): Boolean = changesState

    /** The screen's customer info: pre-order, saved card, tokenization and the bank's fields. */
    class InfoLoaded(val info: CustomerInfo) : CustomerAction(true)

    class EmailChanged(val email: String) : CustomerAction(true)

    class PhoneChanged(val phone: String) : CustomerAction(true)

    /** The email was checked; the fragment shows or clears its message. */
    class EmailValidated(val isValid: Boolean) : CustomerAction(true)

    /** The phone was checked; the fragment shows or clears its message. */
    class PhoneValidated(val isValid: Boolean) : CustomerAction(true)

    /** A fee request is under way (true) or over (false); Next waits for it. */
    class Loading(val isLoading: Boolean) : CustomerAction(true)

    /** The fees of the saved card; the fragment opens checkout with the first one. */
    class BankFeeSelected(val data: List<BankFee>) : CustomerAction(false)

    /** A message for a toast, such as a failed fee request. */
    class ShowMessage(val message: String) : CustomerAction(false)
}
