/*
 * Backs PaymentViewModel with two sources. The route lives in the activity intent's navigation
 * extra. The pending transaction, the locked and confirming flags and the finish signal are read
 * from host.apiClient on every call. The loading flag is the only value held in memory, and init
 * resets it along with the pending transaction. Once resetRoute removes the extra, currentRoute
 * falls back to the method list.
 */
package viewmodel

import app.payment.navigation.PaymentNavigator
import app.payment.navigation.PaymentNavigator2
import app.payment.navigation.PaymentRoute
import io.reactivex.Observable
import payment2.ServiceLocator
import vn.wellaren.paymentsdk.WellarenPaymentSDK
import vn.wellaren.paymentsdk.data.model.PendingTransaction
import vn.wellaren.paymentsdk.ui.home.WellarenPaymentSDKActivity

/**
 * Reads the start route from the activity's intent and keeps the pending payment in the SDK's
 * payment preferences, where the navigator saves it with the only-method and direct flags.
 */
class PaymentViewModelImpl(
    private val activity: WellarenPaymentSDKActivity,
    private val host: ServiceLocator
) : PaymentViewModel {

    /**
     * A getter, not a stored field, so each access asks host for its apiClient again.
     */
    private val preferences get() = host.apiClient

    private val state = object : PaymentViewModel.State {

        private var loading = false

        override fun init() {
            loading = false
            clearPending()
        }

        override fun setLoading(loading: Boolean) {
            this.loading = loading
        }

        override fun pendingTransaction(): PendingTransaction? = preferences.getPendingTransaction()

        override fun isLocked(): Boolean = preferences.getOnlyMethod()

        override fun isConfirming(): Boolean = preferences.getDirect()

        // Generic types are erased, so this cast is not checked; a subject of another element type
        // fails only where a value is read as Boolean.
        @Suppress("UNCHECKED_CAST")
        override fun shouldFinishSdkSignal(): Observable<Boolean> =
            preferences.getFinishSdkSubject() as Observable<Boolean>

        override fun clearPending() {
            preferences.setPendingTransaction(null)
        }

        override fun resetRoute() {
            // With no intent the call does nothing.
            activity.intent?.removeExtra(WellarenPaymentSDK.NAVIGATION_OPTION_EXTRA)
        }
    }

    override fun state(): PaymentViewModel.State = state

    /**
     * A missing intent or extra gives a new OrderMethodsRoute on each call.
     */
    override fun currentRoute(): PaymentRoute =
        activity.intent?.getParcelableExtra<PaymentRoute>(WellarenPaymentSDK.NAVIGATION_OPTION_EXTRA)
            ?: PaymentRoute.OrderMethodsRoute()

    /**
     * Each call makes a new PaymentNavigator2 over the same preferences, so the flags it saves are
     * what isLocked and isConfirming read.
     */
    override fun createNavigator(): PaymentNavigator = PaymentNavigator2(activity, preferences)
}
