package viewmodel

import app.payment.navigation.PaymentNavigator
import app.payment.navigation.PaymentRoute
import io.reactivex.Observable
import vn.wellaren.paymentsdk.data.model.PendingTransaction

/**
 * What WellarenPaymentSDKActivity needs to decide which screen to open and what to do when the
 * customer comes back from a payment page or a payment app.
 */
interface PaymentViewModel {

    /**
     * The payment in progress and the flags the navigator saved with it.
     */
    fun state(): State

    /**
     * The route the activity was started with, or the method list when it has none.
     */
    fun currentRoute(): PaymentRoute

    fun createNavigator(): PaymentNavigator

    interface State {
        /**
         * Forgets the pending payment and the route, as for a fresh activity.
         */
        fun init()

        fun setLoading(loading: Boolean)

        /**
         * The payment handed to a payment page or app, or null.
         */
        fun pendingTransaction(): PendingTransaction?

        /**
         * True when the page or app was opened as the only method, so there is no method list to
         * go back to.
         */
        fun isLocked(): Boolean

        /**
         * True when the customer has to confirm the result after coming back.
         */
        fun isConfirming(): Boolean

        /**
         * Emits whether back now finishes the SDK.
         */
        fun shouldFinishSdkSignal(): Observable<Boolean>

        fun clearPending()

        /**
         * Drops the start route, so the activity does not open it again.
         */
        fun resetRoute()
    }
}
