package app.payment.flow;

import java.util.List;

import vn.wellaren.paymentsdk.data.model.BankFee;
import vn.wellaren.paymentsdk.data.model.PaymentFeeRequest;

/**
 * Maps a fee list to one BankFee, pushes a value built from the request's installment period and
 * that fee to bankFeeSubject, then returns the fee.
 */
public final class BankFeeSelector implements t8.f_2 {
    public final PaymentInteractor interactor;
    public final PaymentFeeRequest request;

    public BankFeeSelector(PaymentInteractor interactor, PaymentFeeRequest request) {
        this.interactor = interactor;
        this.request = request;
    }

    public final BankFee selectFee(List list) {
        a9.m_2.i(list, "fees");
        BankFee bankFee = (BankFee) N8.w_2.J(list);
        Integer installmentPeriod = this.request.getInstallmentPeriod();
        if (installmentPeriod == null) {
            a9.m_2.r();
        }
        this.interactor.bankFeeSubject.d(M8.r_2.a(installmentPeriod, bankFee));
        return bankFee;
    }

    @Override
    public Object apply(Object o) {
        return selectFee((List) o);
    }
}
