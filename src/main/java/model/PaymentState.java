/*
 * Each state is one shared instance, so code tells states apart by type. The package-private
 * constructor keeps every subclass inside this package.
 */
package model;

/**
 * State of the pay-at-store screen: showing the code, done, or expired.
 */
public abstract class PaymentState {

    PaymentState() {
    }

    public static final class Initial extends PaymentState {
        private static final Initial INSTANCE = new Initial();

        private Initial() {
        }

        /**
         * Initial hands out its private instance only through this method, while Success and
         * Failure expose theirs directly.
         */
        public static PaymentState create() {
            return INSTANCE;
        }
    }

    public static final class Success extends PaymentState {
        public static final Success INSTANCE = new Success();

        private Success() {
        }
    }

    public static final class Failure extends PaymentState {
        public static final Failure INSTANCE = new Failure();

        private Failure() {
        }
    }
}
