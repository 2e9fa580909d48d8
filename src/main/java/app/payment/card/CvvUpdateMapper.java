/*
 * Turns a CVV edit into store actions. It first emits UpdateCreditCvv with the new text, then
 * SetChecked carrying whether CvvValidCallable accepts the CVV for the current input fields.
 */
package app.payment.card;

import kotlin.jvm.internal.Intrinsics;

import java.util.List;

import io.reactivex.Observable;

import checkout.CardInfoState;

import checkout.CheckoutAction;

import io.reactivex.functions.Function;

public final class CvvUpdateMapper implements Function {
    private final CardPaymentPresenter.CvvOwner owner;
    private final String cvv;

    public CvvUpdateMapper(CardPaymentPresenter.CvvOwner owner, String cvv) {
        this.owner = owner;
        this.cvv = cvv;
    }

    @Override
    public Object apply(Object value) {
        // The incoming state is only null-checked. The input fields are read from the presenter's
        // store when apply runs, so they reflect its latest state.
        Intrinsics.checkNotNullParameter((CardInfoState.InputFieldsChanged) value, "it");
        CardPaymentPresenter presenter = owner.presenter;
        CardDetector interactor = presenter.interactor;
        List inputFields = ((CardInfoState) presenter.getStore().getState()).getInputFields();
        String cvv = this.cvv;
        Intrinsics.checkNotNullExpressionValue(cvv, "cvv");
        Intrinsics.checkNotNullParameter(inputFields, "inputFields");
        Intrinsics.checkNotNullParameter(cvv, "cvv");
        // fromCallable delays the check until subscription, and startWith puts the update action
        // ahead of the result.
        Observable observable = Observable.fromCallable(new CvvValidCallable(inputFields, cvv))
                .map(CardNumberValidMapper.INSTANCE)
                .startWith(new CheckoutAction.UpdateCreditCvv(cvv));
        Intrinsics.checkNotNullExpressionValue(observable, "Observable.fromCallable …ith(UpdateCreditCvv(cvv))");
        return observable;
    }
}
