/*
 * Chooses the PaymentState for one bank under a payment method. Only installment payments are
 * checked: a failed minimum check gives AmountFee with the bank's minimum, a failed maximum check
 * gives PercentFee with its maximum, and a chosen period the bank does not list gives Installment.
 * Every other case gives BankMethod, pairing the constructor's method with the bank.
 */
package app.payment2;

import java.util.List;

import app.payment.state.PaymentState;
import vn.wellaren.paymentsdk.data.model.Bank;
import vn.wellaren.paymentsdk.data.model.PaymentMethod;

public final class BankMethodStateMapper implements io.reactivex.functions.Function {
    public final PaymentOptionDataSource dataSource;
    public final Bank bank;
    public final PaymentMethod method;

    public BankMethodStateMapper(PaymentOptionDataSource dataSource, Bank bank, PaymentMethod method) {
        this.dataSource = dataSource;
        this.bank = bank;
        this.method = method;
    }

    @Override
    public Object apply(Object o) {
        // The emitted method picks the branch, but BankMethod is built from the method passed to
        // the constructor.
        PaymentMethod method = (PaymentMethod) o;
        PaymentState state;
        if (method instanceof PaymentMethod.Installment) {
            if (!bank.getValidMinAmountInstallment()) {
                // A missing minimum is reported as 0.0; because this check runs first, a bank
                // failing both checks gets AmountFee.
                Double minAmount = bank.getMinAmount();
                state = new PaymentState.AmountFee(bank.getBankName(),
                        minAmount != null ? minAmount.doubleValue() : 0.0);
            } else if (!bank.getValidMaxAmountInstallment()) {
                Double maxAmount = bank.getMaxAmount();
                state = new PaymentState.PercentFee(bank.getBankName(),
                        maxAmount != null ? maxAmount.doubleValue() : 0.0);
            } else {
                // A period of zero or less skips the check. Example: period 6 becomes the string
                // "6", which matches a list such as "3", "6", "12".
                if (dataSource.paymentOption.getPeriod() > 0) {
                    // The chosen period must be one the bank offers
                    List<String> periods = bank.getPeriods();
                    boolean periodSupported = false;
                    for (String period : periods) {
                        if (kotlin.jvm.internal.Intrinsics.areEqual(period, String.valueOf(dataSource.paymentOption.getPeriod()))) {
                            periodSupported = true;
                            break;
                        }
                    }
                    if (!periodSupported) {
                        return new PaymentState.Installment(bank.getBankName(),
                                String.valueOf(dataSource.paymentOption.getPeriod()));
                    }
                }
                state = new PaymentState.BankMethod(this.method, bank);
            }
        } else {
            state = new PaymentState.BankMethod(this.method, bank);
        }
        return state;
    }
}
