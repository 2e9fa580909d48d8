package app.payment.customer

import android.content.Intent
import app.payment.navigation.PaymentRoute
import com.google.android.material.textfield.TextInputLayout
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import stubs.StandInPaymentServer
import vn.wellaren.example.ExampleActivity
import vn.wellaren.example.Launcher
import vn.wellaren.model.Language
import vn.wellaren.model.Order
import vn.wellaren.paymentsdk.WellarenPaymentSDK
import vn.wellaren.paymentsdk.data.model.CardInfo
import vn.wellaren.paymentsdk.data.model.PaymentMethod
import vn.wellaren.paymentsdk.data.model.PaymentOption
import vn.wellaren.paymentsdk.data.model.SDKTransactionType
import vn.wellaren.paymentsdk.data.model.TokenizationInfo
import vn.wellaren.paymentsdk.ui.home.WellarenPaymentSDKActivity

/**
 * Customer info (CustomerInfoFragment): paying with a saved card whose bank asks for the email
 * (the stand-in's Vietcombank) opens it with the email prefilled; a bad email is refused, a good
 * one gets the card's fee and opens checkout.
 */
@RunWith(RobolectricTestRunner::class)
class CustomerInfoJobsTest {
    private val app = Launcher()

    @Before
    fun start() {
        app.quietMs = 300
        app.start()
    }

    @After
    fun stop() {
        app.stop()
    }

    /**
     * The customer saved a Vietcombank card earlier and pays with it: the SDK has made the
     * pre-order with the saved card and, as its bank asks for the email, goes to customer info
     * (TokenRoute) with the card, as WellarenPaymentSDK.navigateToCustomerInfo does.
     */
    private fun payWithTheSavedCard() {
        val userId = ExampleActivity.USER_ID
        val authToken = app.server().saveCard(userId, "VCB", "9704360000001238", "NGUYEN VAN A")
        WellarenPaymentSDK.coreComponent.getTokenManager().saveToken(userId, authToken)
        val asked = PaymentMethod.get(PaymentMethod.DOMESTIC_CARD_VALUE or PaymentMethod.TOKEN_VALUE)
        WellarenPaymentSDK.coreComponent.apiClient.paymentOption = PaymentOption.newBuilder()
            .withLanguage(Language.ENGLISH)
            .withCustomerEmail("buyer@example.com")
            .withCustomerPhone("0901234567")
            .withUserId(userId)
            .withItemCode("SHIRT-01")
            .withSDKTransactionType(SDKTransactionType.ECOMMERCE)
            .withSupportedPaymentMethods(asked)
            .build()
        val sdk = WellarenPaymentSDK.getInstance()
        val methods = sdk.interactor.fetchBanks(asked).blockingGet()
        val method = methods.first { it is PaymentMethod.Token }
        val bank = sdk.interactor.getBanks("SHIRT-01", SDKTransactionType.ECOMMERCE.value, "", method, 3_500_000.0)
            .blockingGet().first { it.bankCode == "VCB" }
        val card = sdk.interactor.getPaymentTokens(userId, authToken, methods).blockingGet().first().copy(bank = bank, isInternal = true)
        val info = StandInPaymentServer.orderInfo("EX-1", 3_500_000.0)
        val order = Order(info, StandInPaymentServer.checksum(ExampleActivity.SECRET_KEY, ExampleActivity.MERCHANT_ID, info), 3_500_000.0)
        val response = sdk.interactor.createPreOrder(null, paymentMethod = method, order = order, paymentToken = card, authToken = authToken).blockingGet()
        val cardInfo = CardInfo.Builder().cardHolderName(card.bankHolder.orEmpty()).cardType(card.cardType)
            .cardNumber(card.bankNumber.orEmpty()).bankCode(card.bankCode.orEmpty()).cvv("").build()
        val tokenization = TokenizationInfo.create(authToken, card.paymentTokenId, userId, ExampleActivity.MERCHANT_ID, card.tokenType)
        val route = PaymentRoute.TokenRoute(card, response, cardInfo, tokenization, method)
        app.shop().startActivity(Intent(app.shop(), WellarenPaymentSDKActivity::class.java)
            .putExtra(WellarenPaymentSDK.NAVIGATION_OPTION_EXTRA, route))
    }

    @Test
    fun aBadEmailIsRefusedAndAGoodOneGoesOnToCheckout() {
        payWithTheSavedCard()
        app.perform("; wait 0")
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
