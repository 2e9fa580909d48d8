package app.payment.state;

import app.payment.PaymentResult;
import mvp.Action;

/**
 * Actions of the payment result screen: the result to show, then one tick a second of the
 * countdown, then its end.
 */
public abstract class PaymentResultAction implements Action {

    PaymentResultAction() {
    }

    @Override
    public boolean shouldEmit() {
        return true;
    }

    public static final class ResultReceived extends PaymentResultAction {
        public final PaymentResult result;

        public ResultReceived(PaymentResult result) {
            this.result = result;
        }
    }

    /**
     * Seconds left before the screen hands the result back by itself.
     */
    public static final class CountdownTick extends PaymentResultAction {
        public final long second;

        public CountdownTick(long second) {
            this.second = second;
        }
    }

    public static final class CountdownFinished extends PaymentResultAction {
        public static final CountdownFinished INSTANCE = new CountdownFinished();

        private CountdownFinished() {
        }
    }
}
