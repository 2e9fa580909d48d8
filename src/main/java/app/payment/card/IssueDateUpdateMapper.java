/*
 * Turns an issue-date edit into store actions, emitting UpdateIssueDate with the new text first
 * and then an IssueDateValidated result. The date passes through IssueDateCallable and
 * IssueDateCheck and is mapped by IsValidMapper. If any of those steps fails, IssueDateValidator
 * builds the result from the input fields.
 */
package app.payment.card;

import kotlin.jvm.internal.Intrinsics;

import java.util.List;

import io.reactivex.Observable;

import checkout.CardInfoState;

import checkout.CheckoutAction;

import io.reactivex.functions.Function;

public final class IssueDateUpdateMapper implements Function {
    private final CardPaymentPresenter.IssueDateOwner owner;
    private final String issueDate;

    public IssueDateUpdateMapper(CardPaymentPresenter.IssueDateOwner owner, String issueDate) {
        this.owner = owner;
        this.issueDate = issueDate;
    }

    @Override
    public Object apply(Object value) {
        // The incoming BankSelected state is only null-checked; the input fields come from the
        // presenter's store when apply runs.
        Intrinsics.checkNotNullParameter((CardInfoState.BankSelected) value, "it");
        CardPaymentPresenter presenter = owner.presenter;
        CardDetector interactor = presenter.interactor;
        List inputFields = ((CardInfoState) presenter.getStore().getState()).getInputFields();
        String issueDate = this.issueDate;
        Intrinsics.checkNotNullExpressionValue(issueDate, "date");
        Intrinsics.checkNotNullParameter(inputFields, "inputFields");
        Intrinsics.checkNotNullParameter(issueDate, "issueDate");
        Observable observable = Observable.fromCallable(new IssueDateCallable(issueDate))
                .map(new IssueDateCheck(interactor, issueDate))
                .map(IsValidMapper.INSTANCE)
                .onErrorReturn(new IssueDateValidator(inputFields, issueDate))
                .startWith(new CheckoutAction.UpdateIssueDate(issueDate));
        Intrinsics.checkNotNullExpressionValue(observable, "Observable.fromCallable \u2026dateIssueDate(issueDate))");
        return observable;
    }
}
