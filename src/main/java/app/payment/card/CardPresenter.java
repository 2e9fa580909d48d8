package app.payment.card;

import mvp.BaseView;

import io.reactivex.Observable;

import checkout.CardInfoState;

/**
 * View contract exposing one Observable per concern, plus render for a CardInfoState.
 */
public interface CardPresenter extends BaseView {
    Observable observeFees();

    Observable observeBanks();

    Observable observeNumber();

    Observable observeExpiryDate();

    Observable observeCvv();

    Observable observeIssueDate();

    Observable observeEmail();

    Observable observeBitmap();

    Observable observeValidation();

    Observable observeValid();

    Observable observeInputFields();

    void render(CardInfoState state);

    Observable observeCheckout();
}
