package app.payment.customer.state

import vn.wellaren.paymentsdk.data.model.CardInfo
import vn.wellaren.paymentsdk.data.model.CreatePreOrderResponse
import vn.wellaren.paymentsdk.data.model.CustomerContact
import vn.wellaren.paymentsdk.data.model.InputCardField
import vn.wellaren.paymentsdk.data.model.PaymentMethod
import vn.wellaren.paymentsdk.data.model.TokenizationInfo

/**
 * State of the customer-info form: the saved card's pre-order and card, the email and phone
 * fields its bank asks for (null when it does not ask), what was typed and whether it is valid.
 */
data class CustomerState(
    val preOrder: CreatePreOrderResponse? = null,
    val method: PaymentMethod? = null,
    val cardInfo: CardInfo? = null,
    val tokenization: TokenizationInfo? = null,
    val emailField: InputCardField? = null,
    val phoneField: InputCardField? = null,
    val email: String = "",
    val phone: String = "",
    val emailValid: Boolean = false,
    val phoneValid: Boolean = false,
    val loading: Boolean = false
) {
    /** Both contact fields are valid. */
    val formValid: Boolean
        get() = emailValid && phoneValid

    /** The customer info is loaded and no fee request is under way. */
    val nextEnabled: Boolean
        get() = preOrder != null && !loading

    /**
     * The contact for checkout; a field the bank does not ask for is not shown there.
     */
    val contact: Lazy<CustomerContact> = lazy {
        CustomerContact.Builder()
            .email(email)
            .showEmail(emailField != null)
            .phone(phone)
            .showPhone(phoneField != null)
            .build()
    }
}
