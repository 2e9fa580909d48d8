package app.cardform

import org.junit.Assert.assertEquals
import org.junit.Assert.assertSame
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import payment.installment.PaymentAction
import payment3.PaymentRepository
import vn.wellaren.core.service.ImageService
import vn.wellaren.paymentsdk.data.model.Bank
import vn.wellaren.paymentsdk.data.model.CardSetting
import vn.wellaren.paymentsdk.data.model.InstallmentValidationType
import java.lang.reflect.Proxy
import java.util.Calendar
import java.util.Date

/**
 * The installment form's date rules: the issue date must be a past month ("MM/yy"), and the
 * expiry date must be complete, a real month, not passed, and by the installment validation type
 * late enough for the chosen period.
 */
@RunWith(RobolectricTestRunner::class)
class InstallmentDateRulesTest {

    private val resolver: CardBankResolver by lazy {
        ImageService.initialize(RuntimeEnvironment.getApplication())
        val repo = Proxy.newProxyInstance(javaClass.classLoader, arrayOf(PaymentRepository::class.java)) { _, _, _ ->
            throw UnsupportedOperationException("no call expected")
        } as PaymentRepository
        CardBankResolver(repo, ImageService.getInstance())
    }

    /** "MM/yy" of the month [months] away from the current one. */
    private fun monthsFromNow(months: Int): String {
        val calendar = Calendar.getInstance().apply { add(Calendar.MONTH, months) }
        return String.format("%02d/%02d", calendar[Calendar.MONTH] + 1, calendar[Calendar.YEAR] % 100)
    }

    private fun issueDateValid(text: String): Boolean =
        ExpiryValidator(resolver, text).apply(ExpiryDateParser(text).call() as Date) as Boolean

    @Test
    fun issueDateMustBeAPastMonth() {
        assertEquals(true, issueDateValid("01/20"))
        assertEquals(true, issueDateValid(monthsFromNow(-1)))
        assertEquals(false, issueDateValid(monthsFromNow(2)))
        // "13/20" parses leniently as January 2021 but the month is refused
        assertEquals(false, issueDateValid("13/20"))
        assertEquals(ValidityResultMapper.INSTANCE.apply(false), PaymentAction.Invalid.INSTANCE)
    }

    @Test
    fun expiryDateFollowsTheInstallmentValidationType() {
        // Expiry date (0x8) asked and required
        val bank = Bank(bankCode = "VCB", cardSettings = listOf(CardSetting(bankSettings = 0x8, requiredBankSettings = 0x8)))
        fun check(date: String, type: InstallmentValidationType = InstallmentValidationType.GENERAL, months: Int = 0) =
            resolver.validateExpiryDate(date, bank, 6, type, months)

        assertSame(PaymentAction.ExpiryDateInput.INSTANCE, check("12/2"))
        assertEquals(13, (check("13/40") as PaymentAction.ExpiryMonthRange).month)
        assertSame(PaymentAction.ExpiryDateLessThanPresent.INSTANCE, check(monthsFromNow(-1)))
        assertSame(PaymentAction.ExpiryDateCleared.INSTANCE, check(monthsFromNow(0)))

        // A 6 month period: "greater than" needs 7 months left, "greater than or equal" 6
        val greater = InstallmentValidationType.GREATER_THAN_INSTALLMENT_MONTHS
        assertSame(PaymentAction.ExpiryDateGreater.INSTANCE, check(monthsFromNow(6), greater))
        assertSame(PaymentAction.ExpiryDateCleared.INSTANCE, check(monthsFromNow(7), greater))
        val greaterOrEqual = InstallmentValidationType.GREATER_THAN_OR_EQUAL_INSTALLMENT_MONTHS
        assertSame(PaymentAction.ExpiryDateGreaterOrEqual.INSTANCE, check(monthsFromNow(5), greaterOrEqual))
        assertSame(PaymentAction.ExpiryDateCleared.INSTANCE, check(monthsFromNow(6), greaterOrEqual))
        val nMonths = InstallmentValidationType.GREATER_THAN_N_MONTHS
        assertSame(PaymentAction.ExpiryDateGreater.INSTANCE, check(monthsFromNow(12), nMonths, 12))
        assertSame(PaymentAction.ExpiryDateCleared.INSTANCE, check(monthsFromNow(13), nMonths, 12))

        // Without the expiry field, or without a bank, there is nothing to check
        assertSame(PaymentAction.ExpiryDateCleared.INSTANCE, resolver.validateExpiryDate("", Bank(cardSettings = listOf(CardSetting())), 6))
        assertSame(PaymentAction.ExpiryDateCleared.INSTANCE, resolver.validateExpiryDate("1", null, 6))
    }
}
