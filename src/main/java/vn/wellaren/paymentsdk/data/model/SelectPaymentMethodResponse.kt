/*
 * Carries a chosen payment method plus its optional bank, token and app details.
 */
package vn.wellaren.paymentsdk.data.model

data class SelectPaymentMethodResponse(
    val paymentMethod: PaymentMethod,
    val bank: Bank? = null,
    val tokenWrapper: TokenWrapper? = null,
    val appWrapper: AppWrapper? = null,
)
