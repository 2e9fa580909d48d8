package vn.wellaren.paymentsdk.data.model

/**
 * Kotlin forms of the PaymentMethodKt helpers, which are Java statics.
 */
fun PaymentMethod?.getBanks(): List<Bank> = PaymentMethodKt.getBanks(this)

fun findPaymentMethod(paymentMethods: List<PaymentMethod>, id: Int): PaymentMethod? =
    PaymentMethodKt.findPaymentMethod(paymentMethods, id)
