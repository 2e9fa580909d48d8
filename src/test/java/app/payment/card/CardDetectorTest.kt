package app.payment.card

import checkout.CheckoutAction
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import payment3.PaymentRepository
import vn.wellaren.core.service.ImageService
import vn.wellaren.paymentsdk.data.model.Bank
import vn.wellaren.paymentsdk.data.model.CardSetting
import java.lang.reflect.Proxy

/**
 * How the card form tells the bank from the card number: domestic cards refuse numbers starting
 * with 3, 4 or 5, the bank comes from the number's first eight digits, and the selected bank's
 * matching card setting decides between the in-SDK form and the bank's hosted page.
 */
@RunWith(RobolectricTestRunner::class)
class CardDetectorTest {

    private val detector: CardDetector by lazy {
        ImageService.initialize(RuntimeEnvironment.getApplication())
        val repo = Proxy.newProxyInstance(javaClass.classLoader, arrayOf(PaymentRepository::class.java)) { _, _, _ ->
            throw UnsupportedOperationException("no call expected")
        } as PaymentRepository
        CardDetector(repo, ImageService.getInstance())
    }

    // Holder name (0x10) and expiry date (0x8) asked, the expiry date required
    private val internal = CardSetting(identificationNumber = "97043601,97043602", bankSettings = 0x18, requiredBankSettings = 0x8, isInternal = true)
    private val hosted = CardSetting(identificationNumber = "97041801", isInternal = false)
    private val vcb = Bank(bankCode = "VCB", cardSettings = listOf(internal))
    private val tcb = Bank(bankCode = "TCB", cardSettings = listOf(hosted))

    @Test
    fun domesticFormRefusesNumbersStartingWithThreeFourOrFive() {
        for (number in listOf("3566", "4111111111", "5500000000000004")) {
            val action = detector.detectCardType(number, vcb, emptyList()).blockingFirst()
            assertEquals(number.take(1), (action as CheckoutAction.CardNumberEntered).cardNumber)
        }
        val domestic = detector.detectCardType("97043601123", vcb, emptyList()).blockingFirst()
        assertTrue(domestic is CheckoutAction.InputFieldsLoaded)
    }

    @Test
    fun bankComesFromTheFirstEightDigits() {
        val banks = listOf(Pair(vcb, null), Pair(tcb, null))
        val binMap = detector.buildBinMap(banks)

        assertSame(vcb, detector.findMatchingBank("9704360212345678", null, binMap, banks, null)!!.first)
        assertSame(tcb, detector.findMatchingBank("9704180112345678", null, binMap, banks, null)!!.first)
        assertNull(detector.findMatchingBank("9704990012345678", null, binMap, banks, null))

        // A newly matched bank is reported with its logo first, then with its fields
        val actions = detector.resolveCardInfo("97043601", null, binMap, banks, null).toList().blockingGet()
        assertTrue(actions[0] is CheckoutAction.BitmapLoaded)
        val selected = actions[1] as CheckoutAction.BankSelected
        assertSame(vcb, selected.bank)
        assertEquals(2, selected.inputFields.size)
    }

    @Test
    fun matchingCardSettingDecidesBetweenFormAndHostedPage() {
        val form = detector.checkBankCard("97043602111", vcb, emptyList()).blockingFirst() as CheckoutAction.InputFieldsLoaded
        assertEquals(2, form.inputFields.size)
        assertTrue(form.enabled)

        val hostedPage = detector.checkBankCard("97041801111", tcb, emptyList()).blockingFirst() as CheckoutAction.SetCompleted
        assertEquals(false, hostedPage.completed)

        // A number no setting of the selected bank starts is reported with the bank and its prefix
        val other = detector.checkBankCard("97041801111", vcb, emptyList()).blockingFirst() as CheckoutAction.BankAndCardSet
        assertEquals("VCB", other.bankCode)
        assertEquals("970418", other.cardNumber)
    }
}
