/*
 * Contract that CheckoutPresenter binds to in bindView. Each Observable is a stream of user
 * intents mapped to payment states, and render receives each PaymentMethodViewState passed in
 * through RenderStateAction.
 */
package app.payment2;

import app.payment.state.PaymentMethodViewState;
import mvp.BaseView;

public interface CheckoutView extends BaseView {

    /**
     * Streams are raw-typed. The presenter casts each element to the type its handler declares,
     * for example PaymentRoute here, SupportedApp for appSelections and Integer for
     * paymentMethodSelections.
     */
    io.reactivex.Observable navigationOptions();

    io.reactivex.Observable paymentMethodSelections();

    io.reactivex.Observable paymentMethodIdChanges();

    io.reactivex.Observable bankSelectionChanges();

    io.reactivex.Observable feeRequests();

    io.reactivex.Observable bankSelections();

    io.reactivex.Observable qrSettingRequests();

    io.reactivex.Observable appSelections();

    io.reactivex.Observable stateSubmissions();

    io.reactivex.Observable cardSubmissions();

    io.reactivex.Observable emailChanges();

    io.reactivex.Observable phoneChanges();

    io.reactivex.Observable methodListSelections();

    io.reactivex.Observable tokenRemovals();

    io.reactivex.Observable cardPrefixChanges();

    io.reactivex.Observable preOrderRequests();

    void render(PaymentMethodViewState state);
}
