/*
 * Declares the view side of the card payment screen. It exposes a stream for each input field,
 * toggle and button, a stream of the payment method, and render, which receives each new
 * CardInfoState.
 */
package app.payment.card;

import mvp.BaseView;

import io.reactivex.Observable;

import checkout.CardInfoState;
import app.payment.PreOrderMethod;

public interface CardPresenter extends BaseView {
    Observable<PreOrderMethod> getPaymentInfo();

    Observable<String> cardHolderChanges();

    Observable<String> expiryDateChanges();

    Observable<String> issueDateChanges();

    Observable<String> creditExpiryChanges();

    Observable<String> cvvChanges();

    Observable<String> cardNumberChanges();

    Observable<String> phoneChanges();

    Observable<String> emailChanges();

    Observable<Boolean> saveCardChanges();

    Observable<Boolean> termChanges();

    void render(CardInfoState state);

    Observable<kotlin.Unit> nextClicks();
}
