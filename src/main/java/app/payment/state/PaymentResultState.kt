package app.payment.state

import app.payment.PaymentResult

/**
 * States of the result screen (PaymentResultFragment).
 */
sealed class PaymentResultState {

    /** The result to show; null shows nothing. */
    class ResultState(@JvmField val result: PaymentResult?) : PaymentResultState()

    /** Seconds left before the screen closes by itself. */
    class CountdownState(@JvmField val second: Long) : PaymentResultState()

    /** The countdown is over: the SDK finishes with the result. */
    object ResultErrorState : PaymentResultState()

    companion object {
        /** Before the result arrives. */
        fun initial(): PaymentResultState = ResultState(null)
    }
}
