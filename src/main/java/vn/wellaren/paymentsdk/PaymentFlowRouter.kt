package vn.wellaren.paymentsdk

import app.payment.navigation.PaymentRoute

/**
 * Opens the screen of a route. WellarenPaymentSDK's router starts WellarenPaymentSDKActivity with
 * the route, for the calls that come without an activity.
 */
fun interface PaymentFlowRouter {
    fun navigate(route: PaymentRoute)
}
