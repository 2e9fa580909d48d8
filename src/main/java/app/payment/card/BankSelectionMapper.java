/*
 * Chooses which CardDetector call resolves card details for the typed card number, based on the
 * current CardInfoState. With several banks it resolves card info from the bank list and bin map.
 * Otherwise a bank-selected state detects the card type and an input-fields-changed state checks
 * the bank card, both for the selected bank. The chosen call's Observable is returned as is.
 */
package app.payment.card;

import kotlin.jvm.internal.Intrinsics;

import java.util.List;

import kotlin.NoWhenBranchMatchedException;

import io.reactivex.Observable;

import checkout.CardInfoState;

import io.reactivex.functions.Function;

import vn.wellaren.paymentsdk.data.model.Bank;

public final class BankSelectionMapper implements Function {

    private final CardPaymentPresenter.CardNumberOwner owner;
    private final String cardNumber;

    public BankSelectionMapper(CardPaymentPresenter.CardNumberOwner owner, String cardNumber) {
        this.owner = owner;
        this.cardNumber = cardNumber;
    }

    @Override
    public Object apply(Object value) {
        CardInfoState state = (CardInfoState) value;
        Intrinsics.checkNotNullParameter(state, "state");
        Observable resolved;
        // The bank count is tested first, so a BankSelected or InputFieldsChanged state with two
        // or more banks still goes to resolveCardInfo.
        if (state.getBanks().size() > 1) {
            CardDetector interactor = owner.presenter.interactor;
            String cardNumber = this.cardNumber;
            Intrinsics.checkNotNullExpressionValue(cardNumber, "cardNumber");
            // The selected bank may be null on this path; it is passed to the interactor without a
            // check.
            resolved = interactor.resolveCardInfo(cardNumber, state.getSelectedBank(), state.getBinMap(), state.getBanks(), state.getBitmap());
        } else if (state instanceof CardInfoState.BankSelected) {
            CardDetector interactor = owner.presenter.interactor;
            String cardNumber = this.cardNumber;
            Intrinsics.checkNotNullExpressionValue(cardNumber, "cardNumber");
            Bank bank = state.getSelectedBank();
            // A missing selected bank fails here with IllegalArgumentException and never reaches
            // the interactor.
            if (bank == null) {
                throw new IllegalArgumentException("Required value was null.".toString());
            }

            resolved = interactor.detectCardType(cardNumber, bank, state.getInputFields());
        } else {
            // Any other state type with at most one bank ends in NoWhenBranchMatchedException.
            if (!(state instanceof CardInfoState.InputFieldsChanged)) {
                throw new NoWhenBranchMatchedException();
            }

            CardDetector interactor = owner.presenter.interactor;
            String cardNumber = this.cardNumber;
            Intrinsics.checkNotNullExpressionValue(cardNumber, "cardNumber");
            Bank bank = state.getSelectedBank();
            if (bank == null) {
                throw new IllegalArgumentException("Required value was null.".toString());
            }

            List inputFields = state.getInputFields();
            Intrinsics.checkNotNullParameter(cardNumber, "cardNumber");
            Intrinsics.checkNotNullParameter(bank, "selectedBank");
            Intrinsics.checkNotNullParameter(inputFields, "currentInputFields");
            resolved = interactor.checkBankCard(cardNumber, bank, inputFields);
        }

        return resolved;
    }
}
