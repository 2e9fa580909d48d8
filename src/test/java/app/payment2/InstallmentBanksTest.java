/*
 * Runs two banks through the installment chain that the method list uses, and reads the state it
 * ends in. The result is either a BankList whose banks carry min and max flags for the order
 * amount, or an AmountFee state when no bank can take the amount.
 */
package app.payment2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import app.payment.state.PaymentState;
import io.reactivex.Single;
import java.util.Arrays;
import java.util.List;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import vn.wellaren.paymentsdk.data.model.Bank;
import vn.wellaren.paymentsdk.data.model.PaymentMethod;

/**
 * Picking installment in the method list: each bank is marked by whether it can take the order
 * amount, and an amount no bank takes is refused with the minimum-amount error.
 */
@RunWith(RobolectricTestRunner.class)
public class InstallmentBanksTest {
    private static final Bank ACB = new Bank(1L, "ACB", "ACB", "", 1_000_000.0, 50_000_000.0);
    private static final Bank VIB = new Bank(2L, "VIB", "VIB", "", 10_000_000.0, 100_000_000.0);

    /**
     * Blocks on the chain and returns Object because the mapper's result can be either state.
     * Banks go in as ACB then VIB, and the test reads them back by that position.
     */
    private static Object load(PaymentMethod method, double amount) {
        return Single.just(Arrays.asList(ACB, VIB))
                .compose(new InstallmentTransformer(method, amount))
                .map(new InstallmentBankListMapper(new SupportedBanksLoader(null, method, amount)))
                .blockingGet();
    }

    @Test
    public void installmentBanksFollowTheOrderAmount() {
        PaymentMethod installment = new PaymentMethod.Installment();

        // 5,000,000 lies inside ACB's 1,000,000 to 50,000,000, so both of its flags hold. For VIB
        // it is under the 10,000,000 minimum but under the 100,000,000 maximum, so only VIB's max
        // flag holds.
        Object loaded = load(installment, 5_000_000.0);
        List banks = ((PaymentState.BankList) loaded).banks;
        Bank acb = (Bank) banks.get(0);
        Bank vib = (Bank) banks.get(1);
        assertTrue(acb.getValidMinAmountInstallment() && acb.getValidMaxAmountInstallment());
        assertFalse(vib.getValidMinAmountInstallment());
        assertTrue(vib.getValidMaxAmountInstallment());

        // 500,000 is under both minimums, 1,000,000 and 10,000,000, so no bank list comes back.
        Object refused = load(installment, 500_000.0);
        assertTrue(refused instanceof PaymentState.AmountFee);
        assertEquals("", ((PaymentState.AmountFee) refused).bankName);
    }
}
