package app.cardform

import android.graphics.Bitmap
import payment.installment.PaymentAction
import payment3.PaymentRepository
import vn.wellaren.core.service.ImageService
import vn.wellaren.core.util.DateUtils
import vn.wellaren.paymentsdk.data.model.Bank
import vn.wellaren.paymentsdk.data.model.InputCardField
import vn.wellaren.paymentsdk.data.model.InputField
import vn.wellaren.paymentsdk.data.model.InstallmentValidationType
import java.text.ParseException
import java.util.Calendar

/**
 * The installment form's bank and date rules: the card-prefix cache of the banks, the bank a card
 * number belongs to, and the checks of the issue and expiry dates. The fee request and the logo
 * loads go through repo and imageService.
 */
class CardBankResolver(
    @JvmField val repo: PaymentRepository,
    @JvmField val imageService: ImageService
) {

    /**
     * Each comma-separated identification number of each card setting becomes a key for its bank
     * and logo, so "97041234,97051234" gives two keys. A number repeated across banks keeps the
     * last one put.
     */
    fun createCache(banks: List<Pair<Bank, Bitmap?>>): HashMap<String, Pair<Bank, Bitmap?>> {
        return HashMap<String, Pair<Bank, Bitmap?>>().apply {
            banks.forEach { pair ->
                pair.first.cardSettings.forEach { cardSetting ->
                    cardSetting.identificationNumber.orEmpty().split(",").map { it.trim() }
                        .filter { it.isNotEmpty() }
                        .forEach { put(it, pair) }
                }
            }
        }
    }

    /**
     * The bank whose identification number starts the card number; the longest such number wins,
     * and null when none does.
     */
    fun findBank(cardNumber: String, cache: Map<String, Pair<Bank, Bitmap?>>): Pair<Bank, Bitmap?>? {
        return cache.keys.filter { cardNumber.startsWith(it) }.maxByOrNull { it.length }?.let { cache[it] }
    }

    /**
     * True when the text starts with a month from 1 to 12, as in "MM/yy".
     */
    fun isValidExpiryMonth(date: String): Boolean {
        return date.substringBefore("/").toIntOrNull() in 1..12
    }

    /**
     * Checks the expiry date against the bank's card setting and the installment period. A form
     * without the expiry field, or an empty optional one, passes. Otherwise the date must be a
     * full "MM/yy" with a month from 1 to 12, the card must not have expired (it is valid to the
     * end of its month), and by [type] it must stay valid for long enough:
     * - GENERAL: no more than that;
     * - GREATER_THAN_N_MONTHS: more than [months] months after the current month;
     * - GREATER_THAN_OR_EQUAL_INSTALLMENT_MONTHS: at least [period] months after it;
     * - GREATER_THAN_INSTALLMENT_MONTHS: more than [period] months after it.
     * For example, in March 2025 a card expiring 09/25 fails a 6 month period under
     * GREATER_THAN_INSTALLMENT_MONTHS and passes under GREATER_THAN_OR_EQUAL_INSTALLMENT_MONTHS.
     */
    @JvmOverloads
    fun validateExpiryDate(
        expiryDate: String,
        bank: Bank?,
        period: Int,
        type: InstallmentValidationType = InstallmentValidationType.GENERAL,
        months: Int = 0
    ): PaymentAction {
        val cardSetting = bank?.cardSettings?.firstOrNull()
        val field = cardSetting?.let { InputCardField.get(it.bankSettings, it.requiredBankSettings) }
            ?.firstOrNull { it.inputField == InputField.CARD_EXPIRATION_DATE }
        if (field == null || (!field.isRequired() && expiryDate.isEmpty())) {
            return PaymentAction.ExpiryDateCleared.INSTANCE
        }
        if (expiryDate.length < 5) return PaymentAction.ExpiryDateInput.INSTANCE
        val month = expiryDate.substringBefore("/").toIntOrNull() ?: return PaymentAction.ExpiryDateInput.INSTANCE
        if (month !in 1..12) return PaymentAction.ExpiryMonthRange(month)
        val expiry = try {
            Calendar.getInstance().apply { time = DateUtils.fromStringToDate(expiryDate, "MM/yy") }
        } catch (e: ParseException) {
            return PaymentAction.ExpiryDateInput.INSTANCE
        }
        val now = Calendar.getInstance()
        // Whole months from the current month to the expiry month: 0 for a card expiring this month
        val monthsLeft = (expiry[Calendar.YEAR] - now[Calendar.YEAR]) * 12 + expiry[Calendar.MONTH] - now[Calendar.MONTH]
        return when {
            monthsLeft < 0 -> PaymentAction.ExpiryDateLessThanPresent.INSTANCE
            type == InstallmentValidationType.GREATER_THAN_N_MONTHS && monthsLeft <= months -> PaymentAction.ExpiryDateGreater.INSTANCE
            type == InstallmentValidationType.GREATER_THAN_INSTALLMENT_MONTHS && monthsLeft <= period -> PaymentAction.ExpiryDateGreater.INSTANCE
            type == InstallmentValidationType.GREATER_THAN_OR_EQUAL_INSTALLMENT_MONTHS && monthsLeft < period -> PaymentAction.ExpiryDateGreaterOrEqual.INSTANCE
            else -> PaymentAction.ExpiryDateCleared.INSTANCE
        }
    }
}
