package model;

/**
 * Actions of the pay-at-store screen (payment.PaymentPresenter): the customer is done with the
 * payment code, or the code ran out while it was on show.
 */
public abstract class PaymentAction {

    PaymentAction() {
    }

    public static final class Success extends PaymentAction {
        public static final Success instance = new Success();

        private Success() {
        }
    }

    public static final class Failure extends PaymentAction {
        public static final Failure instance = new Failure();

        private Failure() {
        }
    }
}
