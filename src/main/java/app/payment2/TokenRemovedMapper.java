/*
 * Ignores the removeToken reply and emits PaymentState.TokenState for the token captured at
 * construction. CheckoutPresenter creates one instance for each token removal.
 */
package app.payment2;

import app.payment.state.PaymentState;
import vn.wellaren.paymentsdk.data.model.PaymentToken;

public final class TokenRemovedMapper implements io.reactivex.functions.Function {

    public final PaymentToken token;

    public TokenRemovedMapper(PaymentToken token) {
        this.token = token;
    }

    @Override
    public Object apply(Object voidParam) {
        return new PaymentState.TokenState(token);
    }
}
