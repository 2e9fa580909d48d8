package vn.wellaren.paymentsdk.data.model

import com.google.gson.annotations.Expose
import vn.wellaren.model.Language
import vn.wellaren.paymentsdk.R

/**
 * What the merchant sets up for one pay, selectMethod or token call: the methods offered, the
 * preset bank, app, saved card and installment period, the customer's contacts and token, the
 * item and transaction type, and the screens' language and theme. Made with newBuilder(). The
 * preferences keep it as JSON; the method list and token wrapper are not part of that JSON.
 */
class PaymentOption private constructor(
    @Expose val language: Language,
    @Expose val styleResId: Int,
    @Expose val customerEmail: String?,
    @Expose val customerPhone: String?,
    @Expose val userId: String,
    @Expose val authToken: String?,
    @Expose val bankCode: String,
    @Expose val shopId: Long?,
    @Expose val itemCode: String,
    val paymentMethods: List<PaymentMethod>,
    @Expose val transactionType: SDKTransactionType,
    val tokenWrapper: TokenWrapper?,
    @Expose val appCode: String,
    @Expose val period: Int,
    @Expose val service: String?
) {

    /**
     * Unset values keep these defaults: Vietnamese, the SDK theme, no contacts, token, shop,
     * wrapper or service, empty strings, no methods, UNKNOWN transaction type and period 0 (no
     * installment period preset).
     */
    class Builder {
        private var language: Language = Language.VIETNAMESE
        private var styleResId: Int = R.style.Theme_WellarenPaymentSDK
        private var customerEmail: String? = null
        private var customerPhone: String? = null
        private var userId: String = ""
        private var authToken: String? = null
        private var bankCode: String = ""
        private var shopId: Long? = null
        private var itemCode: String = ""
        private var paymentMethods: List<PaymentMethod> = emptyList()
        private var transactionType: SDKTransactionType = SDKTransactionType.UNKNOWN
        private var tokenWrapper: TokenWrapper? = null
        private var appCode: String = ""
        private var period: Int = 0
        private var service: String? = null

        fun withLanguage(value: Language) = apply { language = value }

        fun withStyleResId(value: Int) = apply { styleResId = value }

        fun withCustomerEmail(value: String?) = apply { customerEmail = value }

        fun withCustomerPhone(value: String?) = apply { customerPhone = value }

        fun withUserId(value: String) = apply { userId = value }

        fun withAuthToken(value: String?) = apply { authToken = value }

        fun withBankCode(value: String) = apply { bankCode = value }

        fun withShopId(value: Long?) = apply { shopId = value }

        fun withItemCode(value: String) = apply { itemCode = value }

        fun withSupportedPaymentMethods(value: List<PaymentMethod>) = apply { paymentMethods = value }

        fun withSDKTransactionType(value: SDKTransactionType) = apply { transactionType = value }

        fun withPaymentToken(value: TokenWrapper?) = apply { tokenWrapper = value }

        fun withAppCode(value: String) = apply { appCode = value }

        fun withPeriod(value: Int) = apply { period = value }

        /**
         * The payment channel service the pre-order is created for; none gives the default
         * pre-order route.
         */
        fun withService(value: String?) = apply { service = value }

        fun build() = PaymentOption(
            language, styleResId, customerEmail, customerPhone, userId, authToken, bankCode,
            shopId, itemCode, paymentMethods, transactionType, tokenWrapper, appCode, period, service
        )
    }

    companion object {
        @JvmStatic
        fun newBuilder() = Builder()
    }
}
