package app.payment.result;

/**
 * Dependencies of the result screen's presenter. The countdown needs none, so it holds nothing.
 */
public final class PaymentResultInteractor {
}
