package app.payment.card

import app.util.TextUtil
import checkout.CheckoutAction
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import vn.wellaren.paymentsdk.R
import vn.wellaren.paymentsdk.data.model.InputCardField
import java.util.Locale

/**
 * The card form's field rules: the phone, the holder name as typed, and an issue date that
 * cannot be read.
 */
@RunWith(RobolectricTestRunner::class)
class CardFieldRulesTest {

    @Test
    fun phoneIsTenDigitsStartingWithZeroWhereAsked() {
        // Asked and required
        assertEquals(true, PhoneValidator(true, true, "0912345678").call())
        assertEquals(false, PhoneValidator(true, true, "").call())
        assertEquals(false, PhoneValidator(true, true, "912345678").call())
        assertEquals(false, PhoneValidator(true, true, "09123456789").call())
        assertEquals(false, PhoneValidator(true, true, "09123-5678").call())
        // Asked but optional: may stay empty, and is checked once typed
        assertEquals(true, PhoneValidator(true, false, "").call())
        assertEquals(false, PhoneValidator(true, false, "12345").call())
        // Not asked
        assertEquals(true, PhoneValidator(false, false, "12345").call())
    }

    @Test
    fun holderNameIsUpperCasedWithoutAccentsAndMadeOfLetters() {
        val name = TextUtil.removeAccents("Nguyễn Văn Đức".uppercase(Locale("vi")))
        assertEquals("NGUYEN VAN DUC", name)

        // Holder name (0x10) asked and required
        val required = InputCardField.get(0x10, 0x10)
        assertEquals(true, NameValidCallable(required, name).call())
        assertEquals(false, NameValidCallable(required, "NGUYEN VAN 2").call())
        assertEquals(false, NameValidCallable(required, "").call())
        assertEquals(false, NameValidCallable(required, "   ").call())
        // Optional: may stay empty
        assertEquals(true, NameValidCallable(InputCardField.get(0x10, 0), "").call())
    }

    @Test
    fun unreadableIssueDateIsAcceptedOnlyWhenEmptyAndOptional() {
        val error = IllegalArgumentException()
        // Issue date (0x4) asked and required
        val required = InputCardField.get(0x4, 0x4)
        val refused = IssueDateValidator(required, "1x/2y").apply(error) as CheckoutAction.SelectionChanged
        assertEquals(false, refused.selected)
        assertEquals(R.string.issueDateError, refused.index)
        assertEquals(false, (IssueDateValidator(required, "").apply(error) as CheckoutAction.SelectionChanged).selected)

        val optional = IssueDateValidator(InputCardField.get(0x4, 0), "").apply(error) as CheckoutAction.SelectionChanged
        assertEquals(true, optional.selected)
        assertEquals(-1, optional.index)
    }
}
