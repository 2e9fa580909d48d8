package app.payment.ui

import android.content.Intent
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import java.util.Locale

/**
 * Without a Custom Tab the hosted page opens in a browser, at the method's page and in the
 * customer's language, as the Custom Tab would open it.
 */
@RunWith(RobolectricTestRunner::class)
class PaymentIntentsTest {

    @Test
    fun hostedPageOpensInABrowserAtTheMethodsPage() {
        val intent = PaymentIntents.toIntent(
            PaymentIntents.internationalUri("https://pay.example/order/42", Locale("vi"))
        )
        assertEquals(Intent.ACTION_VIEW, intent.action)
        assertTrue(intent.hasCategory(Intent.CATEGORY_BROWSABLE))
        assertEquals("https://pay.example/order/42?=cc-payment&=vi", intent.data.toString())
        assertEquals(
            "https://pay.example/order/42?=bank-payment&=vi",
            PaymentIntents.domesticUri("https://pay.example/order/42", Locale("vi")).toString()
        )
    }
}
