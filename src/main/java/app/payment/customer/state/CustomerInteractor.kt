/*
 * Each action yields a new state through copy, so a CustomerState is not changed in place.
 * BankFeeSelected and ShowMessage return the state unchanged.
 */
package app.payment.customer.state

import mvp.Store
import vn.wellaren.paymentsdk.data.model.InputCardField
import vn.wellaren.paymentsdk.data.model.InputField

/**
 * Reducer of the customer-info form. The email and phone fields come from the first card setting
 * of the saved card's bank.
 */
class CustomerInteractor : Store.Reducer {

    fun reduce(action: CustomerAction, state: CustomerState): CustomerState = when (action) {
        is CustomerAction.InfoLoaded -> {
            // A null anywhere along the token, bank or settings chain leaves no card setting.
            val cardSetting = action.info.paymentToken?.bank?.cardSettings?.firstOrNull()
            // With no card setting the list is empty, so both fields become null and contact shows
            // neither.
            val fields = cardSetting?.let { InputCardField.get(it.bankSettings, it.requiredBankSettings) }.orEmpty()
            // copy keeps the email, phone and validity flags already in the state.
            state.copy(
                preOrder = action.info.preOrderResponse,
                method = action.info.method,
                cardInfo = action.info.cardInfo,
                tokenization = action.info.tokenizationInfo,
                emailField = fields.firstOrNull { it.inputField == InputField.EMAIL },
                phoneField = fields.firstOrNull { it.inputField == InputField.PHONE_NO }
            )
        }
        is CustomerAction.EmailChanged -> state.copy(email = action.email)
        is CustomerAction.PhoneChanged -> state.copy(phone = action.phone)
        is CustomerAction.EmailValidated -> state.copy(emailValid = action.isValid)
        is CustomerAction.PhoneValidated -> state.copy(phoneValid = action.isValid)
        is CustomerAction.Loading -> state.copy(loading = action.isLoading)
        is CustomerAction.BankFeeSelected, is CustomerAction.ShowMessage -> state
    }

    /**
     * The store calls this untyped overload. The casts throw if it gets anything but a
     * CustomerAction and a CustomerState.
     */
    override fun reduce(action: Any, state: Any): Any = reduce(action as CustomerAction, state as CustomerState)
}
