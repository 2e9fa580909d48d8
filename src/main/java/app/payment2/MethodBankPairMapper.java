/*
 * Unpacks a kotlin Pair of payment method and payment token into PaymentState.TokenMethod.
 * CheckoutPresenter applies it to each bankSelectionChanges emission.
 */
package app.payment2;

import app.payment.state.PaymentState;
import kotlin.Pair;
import vn.wellaren.paymentsdk.data.model.PaymentMethod;
import vn.wellaren.paymentsdk.data.model.PaymentToken;

public final class MethodBankPairMapper implements io.reactivex.functions.Function {

    public static final MethodBankPairMapper INSTANCE = new MethodBankPairMapper();

    @Override
    public Object apply(Object objectPair) {
        Pair pair = (Pair) objectPair;

        // The first component must be a PaymentMethod and the second a PaymentToken, or these
        // casts throw ClassCastException.
        PaymentMethod paymentMethod = (PaymentMethod) pair.component1();
        PaymentToken paymentToken = (PaymentToken) pair.component2();

        return new PaymentState.TokenMethod(paymentMethod, paymentToken);
    }
}
