/*
 * Turns the filtered bank list into a screen state. For installment payments it first reports
 * AmountFee when no bank passes the minimum check, then PercentFee when none passes the maximum;
 * otherwise a non-empty list becomes BankList and an empty one Rejected.
 */
package app.payment2;

import java.util.List;

import app.payment.state.PaymentState;
import vn.wellaren.paymentsdk.data.model.Bank;
import vn.wellaren.paymentsdk.data.model.PaymentMethod;

public final class InstallmentBankListMapper implements io.reactivex.functions.Function {
    public final SupportedBanksLoader source;

    public InstallmentBankListMapper(SupportedBanksLoader source) {
        this.source = source;
    }

    @Override
    public Object apply(Object o) {
        List list = (List) o;
        // An empty list has no passing bank, so under installment it yields AmountFee, not
        // Rejected; both fee states carry an empty bank name and 0.0.
        if (source.method instanceof PaymentMethod.Installment) {
            // No bank accepts the amount as a minimum installment amount
            boolean anyValidMinAmount = false;
            for (Object bank : list) {
                if (((Bank) bank).getValidMinAmountInstallment()) {
                    anyValidMinAmount = true;
                    break;
                }
            }
            if (!anyValidMinAmount) {
                return new PaymentState.AmountFee("", 0.0);
            }
        }
        if (source.method instanceof PaymentMethod.Installment) {
            // No bank accepts the amount as a maximum installment amount
            boolean anyValidMaxAmount = false;
            for (Object bank : list) {
                if (((Bank) bank).getValidMaxAmountInstallment()) {
                    anyValidMaxAmount = true;
                    break;
                }
            }
            if (!anyValidMaxAmount) {
                return new PaymentState.PercentFee("", 0.0);
            }
        }
        // Non-installment methods come straight here.
        return !list.isEmpty() ? new PaymentState.BankList(list) : PaymentState.Rejected.INSTANCE;
    }
}
