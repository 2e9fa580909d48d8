package app.payment2;

import app.payment.state.PaymentState;

public final class ThrowableResultMapper implements t8.f_2 {
    public static final ThrowableResultMapper INSTANCE = new ThrowableResultMapper();

    @Override
    public Object apply(Object o) {
        Throwable error = (Throwable) o;
        return new PaymentState.Failure(error);
    }
}
