package app.payment.state;

import app.payment.PaymentResult;

/**
 * What the payment result screen shows: nothing yet, the result, the seconds left, or (once the
 * countdown is over) the end, on which the screen finishes the SDK with its result.
 */
public abstract class PaymentResultState {
    public static final Companion Companion = new Companion();

    PaymentResultState() {
    }

    public static final class Initial extends PaymentResultState {
        public static final Initial INSTANCE = new Initial();

        private Initial() {
        }
    }

    public static final class ResultState extends PaymentResultState {
        public final PaymentResult result;

        public ResultState(PaymentResult result) {
            this.result = result;
        }
    }

    public static final class CountdownState extends PaymentResultState {
        public final long second;

        public CountdownState(long second) {
            this.second = second;
        }
    }

    /**
     * The countdown ran out.
     */
    public static final class ResultErrorState extends PaymentResultState {
        public static final ResultErrorState INSTANCE = new ResultErrorState();

        private ResultErrorState() {
        }
    }

    public static final class Companion {
        private Companion() {
        }

        public PaymentResultState initial() {
            return Initial.INSTANCE;
        }
    }
}
