package app.payment2

import android.content.Context
import androidx.fragment.app.Fragment
import app.payment.CustomerInfo
import app.payment.PaymentDetails
import app.payment.PreOrderMethod
import app.payment.QrPaymentInfo
import app.payment.navigation.PaymentNavigator
import app.payment.preferences.PaymentPreferences
import java.util.Date
import payment.methods.ui.PaymentMethodViewHolder
import payment2.ServiceLocator
import vn.wellaren.core.service.ImageService
import vn.wellaren.paymentsdk.base.BaseActivity
import vn.wellaren.paymentsdk.data.model.Bank
import vn.wellaren.paymentsdk.data.model.CreatePreOrderRequest
import vn.wellaren.paymentsdk.data.model.CreatePreOrderResponse
import vn.wellaren.paymentsdk.data.model.CustomerContact
import vn.wellaren.paymentsdk.data.model.PaymentMethod
import vn.wellaren.paymentsdk.data.model.PaymentSystemsInfo
import vn.wellaren.paymentsdk.data.model.PaymentToken
import vn.wellaren.paymentsdk.data.model.QrSettingRequest
import vn.wellaren.paymentsdk.data.model.ResponseData
import vn.wellaren.paymentsdk.data.model.TokenType
import vn.wellaren.paymentsdk.data.model.TokenizationInfo

/*
 * The names under which the method list (PaymentMethodFragment) reaches the services, models,
 * navigator and views it works with.
 */

/** The server calls. */
internal fun ServiceLocator.paymentOptionRepository(): payment3.PaymentRepository = sessionStore

/** The stored payment state, promotion settings included. */
internal fun ServiceLocator.paymentTokenRepository(): PaymentPreferences = apiClient

/** The logo loader. */
internal fun ServiceLocator.userRepository(): ImageService = imageService

/** A pre-order request: checksum and order info of the order, method type, bank, token, QR system. */
internal fun CreatePreOrderRequest(
    bankCode: String? = null,
    orderChecksum: String? = null,
    orderInfo: String? = null,
    methodId: Int? = null,
    tokenizationInfo: TokenizationInfo? = null,
    qrPaymentInfo: PaymentSystemsInfo? = null
): CreatePreOrderRequest = CreatePreOrderRequest(
    bankCode = bankCode,
    checksum = orderChecksum,
    orderInfo = orderInfo,
    paymentMethod = methodId,
    tokenInfo = tokenizationInfo,
    paymentSystemsInfo = qrPaymentInfo
)

/** Tokenization info: id and type of the saved card, the user's auth token, user and merchant. */
internal fun TokenizationInfo.Companion.create(
    id: String? = null,
    userId: String? = null,
    type: TokenType? = null,
    authToken: String? = null,
    merchant: String? = null
): TokenizationInfo = create(
    authToken = authToken,
    paymentTokenId = id,
    userId = userId,
    merchantId = merchant,
    tokenType = type
)

/** The result of a cash-on-delivery order: the pre-order's order, code, amount and expiry. */
internal fun ResponseData.Companion.create(
    orderId: String?,
    cashAmount: Double,
    paymentExpired: Date?,
    paymentMethodId: Int,
    paymentCode: String?
): ResponseData = create(
    orderId = orderId,
    paymentCode = paymentCode,
    totalAmount = cashAmount,
    paymentExpired = paymentExpired,
    paymentMethod = paymentMethodId
)

/** A missing email of the payment option is sent empty. */
internal fun CustomerContact.Builder.email(value: String?): CustomerContact.Builder = email(value.orEmpty())

/** A missing phone of the payment option is sent empty. */
internal fun CustomerContact.Builder.phone(value: String?): CustomerContact.Builder = phone(value.orEmpty())

internal fun PaymentMethod.isInternal(): Boolean = isInternal

internal fun Bank.isInternal(): Boolean = isInternal

internal fun PaymentToken.isInternal(): Boolean = isInternal

/** Opens or closes the row's panel. */
internal fun PaymentMethodViewHolder.toggle() {
    toggleExpanded(null)
}

/** Closes the row's panel, then runs onCollapsed; a closed row runs it at once. */
internal fun PaymentMethodViewHolder.collapse(onCollapsed: () -> Unit) {
    if (isExpanded) toggleExpanded(onCollapsed) else onCollapsed()
}

internal fun Fragment.baseActivity(): BaseActivity = requireActivity() as BaseActivity

internal fun Fragment.fragmentContext(): Context = requireContext()

/** The host activity's navigator. */
internal fun PaymentMethodFragment.navigator(): Any? = navigator

/** The error in the SDK's alert. */
internal fun PaymentMethodFragment.showErrorDialog(error: Throwable) {
    showError(error)
}

/** The app's link, launched for the pre-order; onError runs when no app can open it. */
internal fun PaymentNavigator.openApp(
    link: String, appCode: String, method: PaymentMethod, response: CreatePreOrderResponse,
    isOnlyMethod: Boolean, isDirect: Boolean, onError: () -> Unit
) = submitPayment(link, appCode, method, response, isOnlyMethod, isDirect, onError)

/** The hosted payment page of the pre-order. */
internal fun PaymentNavigator.openWeb(
    method: PaymentMethod, response: CreatePreOrderResponse, bankCode: String,
    isOnlyMethod: Boolean, isDirect: Boolean
) = showPaymentMethod(method, response, bankCode, isOnlyMethod, isDirect)

/** The card form. */
internal fun PaymentNavigator.navigateToCustomerInput(wrapper: PreOrderMethod, addToBackStack: Boolean) =
    openBankTransfer(wrapper, addToBackStack)

/** The installment form. */
internal fun PaymentNavigator.navigateToInstallment(wrapper: PreOrderMethod, addToBackStack: Boolean) =
    openQrCode(wrapper, addToBackStack)

/** Customer info, before a saved card's checkout. */
internal fun PaymentNavigator.navigateToCustomerInfo(info: CustomerInfo, addToBackStack: Boolean) =
    openCard(info, addToBackStack)

/** Checkout with a saved card. */
internal fun PaymentNavigator.navigateToTokenPayment(details: PaymentDetails) = openCheckout(details)

/** The QR payment screen. */
internal fun PaymentNavigator.navigateToQRCode(info: QrPaymentInfo, addToBackStack: Boolean) =
    openWallet(info, addToBackStack)

/** Pay by bank transfer. */
internal fun PaymentNavigator.navigateToPayTransfer(wrapper: PreOrderMethod, isOnlyMethod: Boolean) =
    openStore(wrapper, isOnlyMethod)

/** The pay-at-store code. */
internal fun PaymentNavigator.navigateToPayAtStore(response: CreatePreOrderResponse, addToBackStack: Boolean) =
    showPreOrder(response, addToBackStack)

/** A QR settings request: method type, checksum and order info of the order. */
internal fun QrSettingRequest(
    methodId: Int?,
    orderChecksum: String? = null,
    orderInfo: String? = null
): QrSettingRequest = QrSettingRequest(paymentMethod = methodId, checksum = orderChecksum, orderInfo = orderInfo)
