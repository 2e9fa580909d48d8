/*
 * Picks the bank fee to use from a fee list and publishes it, paired with the request's
 * installment period, on the interactor's bankFeeSubject before returning it, so subscribers see
 * the choice as soon as the mapping runs.
 */
package app.payment.flow;

import java.util.List;

import vn.wellaren.paymentsdk.data.model.BankFee;
import vn.wellaren.paymentsdk.data.model.PaymentFeeRequest;

public final class BankFeeSelector implements io.reactivex.functions.Function {
    public final PaymentInteractor interactor;
    public final PaymentFeeRequest request;

    public BankFeeSelector(PaymentInteractor interactor, PaymentFeeRequest request) {
        this.interactor = interactor;
        this.request = request;
    }

    public final BankFee selectFee(List list) {
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(list, "fees");
        // Only the first fee is used, and an empty list makes first throw NoSuchElementException.
        BankFee bankFee = (BankFee) kotlin.collections.CollectionsKt.first(list);
        Integer installmentPeriod = this.request.getInstallmentPeriod();
        // The period comes from the captured request, and a null period throws
        // NullPointerException before anything is published.
        if (installmentPeriod == null) {
            kotlin.jvm.internal.Intrinsics.throwNpe();
        }
        this.interactor.bankFeeSubject.onNext(kotlin.TuplesKt.to(installmentPeriod, bankFee));
        return bankFee;
    }

    @Override
    public Object apply(Object o) {
        return selectFee((List) o);
    }
}
