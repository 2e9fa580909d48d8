package app.payment.flow

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import app.payment.preferences.PaymentPreferences
import app.payment.ui.ZoomHolder
import payment2.ServiceLocator
import payment3.PaymentRepository
import vn.wellaren.paymentsdk.data.model.PromotionSettingResponse
import vn.wellaren.paymentsdk.ui.home.WellarenPaymentSDKActivity

/** The activity the checkout runs in: it hosts the progress and code dialogs. */
internal val Fragment.paymentHost: FragmentActivity
    get() = requireActivity()

/** The host activity's navigator (a PaymentNavigator), or null outside it. */
internal val Fragment.navigator: Any?
    get() = (activity as? WellarenPaymentSDKActivity)?.navigator

/** The zoom state shared by the checkout and the bank pages. */
internal fun ServiceLocator.zoomHolder(): ZoomHolder = checkoutStore

/** The payment calls of the SDK. */
internal fun ServiceLocator.paymentRepository(): PaymentRepository = sessionStore

/** The promotion setting stored for the order. */
internal val PaymentPreferences.promotionResponse: PromotionSettingResponse?
    get() = getPromotionSetting()
