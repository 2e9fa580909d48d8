package app.payment.card;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The customer-info email rule: checked against Android's address pattern only where the bank asks for it. */
@RunWith(RobolectricTestRunner.class)
public class EmailValidCallableTest {
    @Test
    public void emailIsCheckedOnlyWhereRequired() throws Exception {
        assertEquals(true, new EmailValidCallable(true, true, "buyer@shop.vn").call());
        assertEquals(false, new EmailValidCallable(true, true, "buyer@").call());
        assertEquals(true, new EmailValidCallable(false, true, "buyer@").call());
        assertEquals(true, new EmailValidCallable(true, false, "").call());
    }
}
