package app.payment.state

import app.payment.PaymentResult

/**
 * What happens on the result screen: the result arrives, then the countdown ticks and ends.
 */
sealed class PaymentResultAction {

    class ResultReceived(@JvmField val result: PaymentResult) : PaymentResultAction()

    /** second is the number of seconds left. */
    class CountdownTick(@JvmField val second: Long) : PaymentResultAction()

    object CountdownFinished : PaymentResultAction()
}
