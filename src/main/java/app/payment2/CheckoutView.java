package app.payment2;

import app.payment.state.PaymentMethodViewState;
import mvp.BaseView;

/**
 * Each stream is bound by the presenter to a PaymentState source. render receives every state the
 * store produces.
 */
public interface CheckoutView extends BaseView {

    o8.p_2 navigationOptions();

    o8.p_2 paymentMethodSelections();

    o8.p_2 paymentMethodIdChanges();

    o8.p_2 bankSelectionChanges();

    o8.p_2 feeRequests();

    o8.p_2 bankSelections();

    o8.p_2 qrSettingRequests();

    o8.p_2 appSelections();

    o8.p_2 stateSubmissions();

    o8.p_2 cardSubmissions();

    o8.p_2 emailChanges();

    o8.p_2 phoneChanges();

    o8.p_2 methodListSelections();

    o8.p_2 tokenRemovals();

    o8.p_2 cardPrefixChanges();

    o8.p_2 preOrderRequests();

    void render(PaymentMethodViewState state);
}
