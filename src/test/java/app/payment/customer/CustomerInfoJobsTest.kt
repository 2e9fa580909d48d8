package app.payment.customer

import com.google.android.material.textfield.TextInputLayout
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test
import vn.wellaren.example.StartedShop

/**
 * Customer info (CustomerInfoFragment): the customer picks their saved Vietcombank card in the
 * method list; its bank asks for the email, so customer info opens with it prefilled; a bad email
 * is refused, a good one gets the card's fee and opens checkout.
 */
class CustomerInfoJobsTest : StartedShop() {
    @Test
    fun aBadEmailIsRefusedAndAGoodOneGoesOnToCheckout() {
        app.perform("saved buyer-1 ; call pay card+token ; row Saved cards ; click 970436******1238")
        assertNotNull(app.find("buyer@example.com"))

        app.perform("; type et_customer_email buyer@")
        assertEquals("The email is invalid.", (app.find("til_customer_email") as TextInputLayout).error?.toString())
        assertFalse(app.find("btn_next").isEnabled)

        app.perform("; type et_customer_email buyer@example.com ; click btn_next")
        // 0.5 % of 3,500,000 plus 1,000
        assertNotNull(app.find("18.500 VND"))
        assertTrue(app.errors.toString(), app.errors.isEmpty())
    }
}
