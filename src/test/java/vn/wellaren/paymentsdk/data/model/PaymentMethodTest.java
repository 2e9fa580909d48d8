package vn.wellaren.paymentsdk.data.model;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The rules the payment flows read off a PaymentMethod. */
@RunWith(RobolectricTestRunner.class)
public class PaymentMethodTest {

    /** A method id from the server picks exactly one kind; anything else is Unknown. */
    @Test
    public void serverValueMapsToItsMethodKind() {
        assertEquals(PaymentMethod.DomesticCard.class, PaymentMethod.from(2).getClass());
        assertEquals(PaymentMethod.InternationalCard.class, PaymentMethod.from(4).getClass());
        assertEquals(PaymentMethod.EWallet.class, PaymentMethod.from(1).getClass());
        assertEquals(PaymentMethod.Installment.class, PaymentMethod.from(32).getClass());
        assertEquals(PaymentMethod.QRCode.class, PaymentMethod.from(64).getClass());
        assertEquals(PaymentMethod.PayTransfer.class, PaymentMethod.from(512).getClass());
        assertEquals(PaymentMethod.Unknown.class, PaymentMethod.from(256).getClass());
        assertEquals(PaymentMethod.Unknown.class, PaymentMethod.from(6).getClass());
    }

    /** A merchant's method mask gives one method per set bit, e-wallet first. */
    @Test
    public void maskExpandsToOneMethodPerSetBit() {
        List<Class<?>> kinds = new ArrayList<>();
        for (PaymentMethod method : PaymentMethod.get(1 + 2 + 64)) {
            kinds.add(method.getClass());
        }
        List<Class<?>> expected = new ArrayList<>();
        expected.add(PaymentMethod.EWallet.class);
        expected.add(PaymentMethod.DomesticCard.class);
        expected.add(PaymentMethod.QRCode.class);
        assertEquals(expected, kinds);
        assertTrue(PaymentMethod.get(0).isEmpty());
    }

    /** An installment is allowed only inside the bank's limits, both ends included. */
    @Test
    public void installmentAmountMustLieWithinTheBankLimits() {
        PaymentMethod.Installment installment = new PaymentMethod.Installment();
        Bank bank = bank(3_000_000.0, 50_000_000.0);
        assertTrue(installment.isValidMinAmountInstallment(3_000_000.0, bank));
        assertFalse(installment.isValidMinAmountInstallment(2_999_999.0, bank));
        assertTrue(installment.isValidMaxAmountInstallment(50_000_000.0, bank));
        assertFalse(installment.isValidMaxAmountInstallment(50_000_000.5, bank));
        // Without a bank, or a bank without the limit, the amount is not valid.
        assertFalse(installment.isValidMinAmountInstallment(5_000_000.0, null));
        assertFalse(installment.isValidMaxAmountInstallment(5_000_000.0, bank(3_000_000.0, null)));
    }

    /** A method is handled inside the SDK when the server marks it INTERNAL, except app-to-app. */
    @Test
    public void internalMethodsAreThoseTheServerMarksInternalButAppToApp() {
        SupportMethod internal = supportMethod(PaymentType.INTERNAL);
        SupportMethod external = supportMethod(PaymentType.EXTERNAL);
        assertTrue(PaymentMethod.from(2).copy(null, null, internal).isInternal());
        assertFalse(PaymentMethod.from(2).copy(null, null, external).isInternal());
        assertFalse(PaymentMethod.from(2).isInternal());
        assertFalse(PaymentMethod.from(128).copy(null, null, internal).isInternal());
    }

    private static Bank bank(Double minAmount, Double maxAmount) {
        return new Bank(1L, "VCB", "Vietcombank", "", minAmount, maxAmount, Collections.<String>emptyList(),
                true, Collections.<CardSetting>emptyList(), true, true);
    }

    private static SupportMethod supportMethod(PaymentType type) {
        return new SupportMethod(2, null, null, type, 0.0, 0.0, "", "", "", false, false, null, null);
    }
}
