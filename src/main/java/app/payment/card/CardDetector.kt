/*
 * Turns card-number and expiry input into Observable streams of CheckoutAction. Bank matching
 * works in one of two modes. If a bank is already selected, the comma-separated prefixes of its
 * first card setting are tested. Otherwise a map from buildBinMap is looked up with the card
 * number's first eight digits. That map stores list indexes, so it must be built from the same
 * banks list later passed to findMatchingBank and resolveCardInfo. resolveCardInfo emits a logo
 * and then a bank choice. checkBankCard emits field, completion or prefix actions for the chosen
 * bank. validateExpiry emits the typed text first and its verdict after.
 */
package app.payment.card

import android.graphics.Bitmap
import android.text.TextUtils
import checkout.CheckoutAction
import app.payment.ui.CardHelper
import app.payment.ui.CardValidation
import app.payment.ui.DateUtils
import vn.wellaren.paymentsdk.R.string as StringRes
import io.reactivex.Observable
import io.reactivex.functions.Function
import payment2.PaymentRepository.PaymentUtilsKt as CollectionUtils
import payment3.PaymentRepository
import vn.wellaren.core.service.ImageService
import vn.wellaren.paymentsdk.WellarenPaymentSDK
import vn.wellaren.paymentsdk.data.model.Bank
import vn.wellaren.paymentsdk.data.model.CardSetting
import vn.wellaren.paymentsdk.data.model.InputCardField
import vn.wellaren.paymentsdk.data.model.InputField
import java.util.Calendar
import java.util.Date
import java.util.concurrent.Callable

class CardDetector(
    val repo: PaymentRepository,
    val imageService: ImageService
) {
    /**
     * Returns the matched bank with its logo, or null. The bitmap argument is returned only on the
     * selected-bank path; the map path returns the logo stored in banks.
     */
    fun findMatchingBank(
        cardNumber: String,
        bank: Bank?,
        cache: HashMap<String, Pair<Int, CardSetting>>,
        banks: List<Pair<Bank, Bitmap?>>,
        bitmap: Bitmap?
    ): Pair<Bank, Bitmap?>? {
        if (bank != null) {
            // A bank with no card settings matches no number. The result is null when no
            // comma-separated prefix starts the number.
            return CardHelper.splitByComma(bank.cardSettings.firstOrNull()?.identificationNumber).firstNotNullOfOrNull {
                if (cardNumber.startsWith(it)) Pair(bank, bitmap) else null
            }
        }

        // The BIN cache is keyed by the first 8 digits of the card number
        val firstEightDigits = if (TextUtils.isEmpty(cardNumber) || cardNumber.length < 8) {
            // Numbers shorter than eight digits are looked up whole. So "970436" finds a key
            // "970436", while an eight-digit lookup can only hit keys of exactly eight characters.
            cardNumber
        } else {
            cardNumber.substring(0, 8)
        }
        // A missing key becomes a pair of nulls, so the let below is skipped and the result is
        // null.
        val (index, cardSetting) = cache[firstEightDigits] ?: Pair(null, null)

        return index?.let { cIndex ->
            var result = banks[cIndex]
            // A bank with other than one setting is copied to hold only the matched setting, so
            // later firstOrNull reads in resolveCardInfo see that setting. requireNotNull holds
            // because every map entry pairs an index with its setting.
            if (result.first.cardSettings.size != 1) {
                result = result.copy(first = result.first.copy(cardSettings = listOf(requireNotNull(cardSetting))))
            }
            result
        }
    }

    /**
     * Each comma-separated prefix maps to its bank's index and setting. For example, banks[2] with
     * "970436,970437" adds two keys, both pointing to 2. A prefix repeated across settings or
     * banks keeps the last one written.
     */
    fun buildBinMap(banks: List<Pair<Bank, Bitmap?>>): HashMap<String, Pair<Int, CardSetting>> {
        return HashMap<String, Pair<Int, CardSetting>>().apply {
            banks.forEachIndexed { index, (bank, _) ->
                bank.cardSettings.forEach { cardSetting ->
                    (cardSetting.identificationNumber ?: "").split(",").forEach {
                        put(it, Pair(index, cardSetting))
                    }
                }
            }
        }
    }

    fun detectCardType(
        cardNumber: String,
        selectedBank: Bank,
        currentInputFields: List<InputCardField>
    ): Observable<CheckoutAction> {
        return when {
            // Any number starting with 3, 4 or 5 is rejected with its first digit, so "4111" gives
            // CardNumberInvalid("4"). Every other number goes through checkBankCard.
            cardNumber.startsWith("3") ||
                    cardNumber.startsWith("4") ||
                    cardNumber.startsWith("5") -> {
                Observable.just(CheckoutAction.CardNumberInvalid(cardNumber.take(1)))
            }
            else -> {
                checkBankCard(cardNumber, selectedBank, currentInputFields)
            }
        }
    }

    fun validateExpiry(
        inputFields: List<InputCardField>,
        expiry: String
    ): Observable<CheckoutAction> {
        // IssueDateChanged is always emitted first, then one FocusChanged. Any exception from
        // parsing, such as for empty text, is turned into a FocusChanged by ExpiryFieldValidator.
        return Observable.fromCallable(ExpiryDateParser(expiry))
            .map(ExpiryDateNormalizer)
            .map { date -> date >= Calendar.getInstance().time && expiry.isExpiryValid() }
            .map(ValidityMapper)
            .onErrorReturn(ExpiryFieldValidator(inputFields, expiry))
            .startWith(CheckoutAction.IssueDateChanged(expiry))
    }

    /**
     * Needs at least five characters and a month from 1 to 12 before the slash. "13/25" and
     * "12345" fail on range, "ab/cd" fails on parsing, and "1/25" fails on length.
     */
    fun String.isExpiryValid(): Boolean {
        return when {
            length < 5 -> false
            else -> try {
                substringBefore("/").toInt() in 1..12
            } catch (e: NumberFormatException) {
                false
            }
        }
    }

    fun InputCardField?.isFieldOptional(isRequired: Boolean): Boolean {
        return this == null || isRequired
    }

    /**
     * A field the bank does not ask for counts as valid; otherwise its own check decides.
     */
    fun isFieldValid(field: InputCardField?, isValid: Boolean): Boolean = field.isFieldOptional(isValid)

    /**
     * The image service, under the name the logo loaders read it by.
     */
    @JvmField
    val imageLoader: ImageService = imageService

    /**
     * Has three outcomes: a reset at six digits with no match, a bank change, or nothing when the
     * matched bank code equals the selected one.
     */
    fun resolveCardInfo(
        cardNumber: String,
        bank: Bank?,
        cache: HashMap<String, Pair<Int, CardSetting>>,
        banks: List<Pair<Bank, Bitmap?>>,
        bitmap: Bitmap?
    ): Observable<CheckoutAction> {
        val match = findMatchingBank(cardNumber, bank, cache, banks, bitmap)
        val matchingBank = match?.first
        val matchingBitmap = match?.second
        return when {
            // This branch applies only at exactly six digits; a miss at any other length falls
            // through to the next branch.
            cardNumber.length == 6 && match == null -> {
                Observable.just<CheckoutAction>(CheckoutAction.ResetAction.INSTANCE)
                    .startWith(CheckoutAction.BitmapLoaded(null))
            }
            // This branch is also taken when a bank is selected but nothing matched, because
            // equals(null) is false. It then emits BankSelected(null) with Int.MIN_VALUE for both
            // settings.
            bank == null || !bank.bankCode.equals(matchingBank?.bankCode, ignoreCase = true) -> {
                val fields = InputCardField.get(
                    matchingBank?.cardSettings?.firstOrNull()?.bankSettings
                        ?: Int.MIN_VALUE,
                    matchingBank?.cardSettings?.firstOrNull()?.requiredBankSettings
                        ?: Int.MIN_VALUE
                )
                Observable.just<CheckoutAction>(CheckoutAction.BankSelected(matchingBank, fields))
                    .startWith(CheckoutAction.BitmapLoaded(matchingBitmap))
            }
            else -> Observable.empty()
        }
    }

    /**
     * Matches the number against the selected bank's prefixes in setting order. The first prefix
     * that matches ends the method through a return from inside forEach.
     */
    fun checkBankCard(
        cardNumber: String,
        bank: Bank,
        currentInputFields: List<InputCardField>
    ): Observable<CheckoutAction> {
        return when {
            // A complete 16 or 19 digit number must pass validation before the bank is matched
            cardNumber.length != 16 && cardNumber.length != 19 || CardValidation.isValidCardNumber(cardNumber) -> {
                bank.cardSettings.forEach { cardSetting ->
                    CardHelper.splitByComma(cardSetting.identificationNumber).forEach {
                        if (cardNumber.startsWith(it)) {
                            val inputFields = InputCardField.get(
                                cardSetting.bankSettings,
                                cardSetting.requiredBankSettings
                            )
                            // An internal setting reloads the input fields only when they differ
                            // from the current ones; otherwise nothing is emitted. An external
                            // setting marks the form incomplete.
                            if (cardSetting.isInternal) {
                                return when {
                                    CollectionUtils.assertEquals(inputFields, currentInputFields) -> Observable.empty()
                                    else -> Observable.just(
                                        CheckoutAction.InputFieldsLoaded(
                                            inputFields,
                                            true
                                        )
                                    )
                                }
                            } else {
                                return Observable.just(CheckoutAction.SetCompleted(false))
                            }
                        }
                    }
                }
                // When no prefix matched, the bank code is sent with the first six digits, for
                // example "970436" from "9704361234567890".
                Observable.just(
                    CheckoutAction.BankAndCardSet(
                        bank.bankCode,
                        cardNumber.take(6)
                    )
                )
            }
            else -> Observable.just(CheckoutAction.ClearAction.INSTANCE)
        }
    }

    private class ExpiryDateParser(private val expiry: String) : Callable<Date> {
        /**
         * Parses with the locale of the SDK's configured language. An exception thrown here ends
         * the stream in onErrorReturn.
         */
        override fun call(): Date {
            return DateUtils.parse(
                expiry,
                "MM/yy",
                WellarenPaymentSDK.getInstance().paymentOption.language.locale
            )
        }
    }

    private object ExpiryDateNormalizer : Function<Date, Date> {
        override fun apply(expiryDate: Date): Date {
            val calendarDate = Calendar.getInstance().apply { time = expiryDate }
            val calendarCurrent = Calendar.getInstance()
            // Suppose the expiry falls in the current month and year but at a date before now. It
            // is replaced by the month's last millisecond, so the check against now passes until
            // the month ends.
            return when {
                // An expiry in the current month is valid until the last day of that month
                calendarDate[Calendar.MONTH] + 1 == calendarCurrent[Calendar.MONTH] + 1 &&
                        calendarDate[Calendar.YEAR] == calendarCurrent[Calendar.YEAR] -> {
                    val daysOfMonth = calendarCurrent.getActualMaximum(Calendar.DAY_OF_MONTH)
                    // Moving to the last moment of the month's last day keeps the date at or
                    // after now throughout the current month.
                    calendarCurrent[Calendar.DAY_OF_MONTH] = daysOfMonth
                    calendarCurrent[Calendar.HOUR_OF_DAY] = calendarCurrent.getActualMaximum(Calendar.HOUR_OF_DAY)
                    calendarCurrent[Calendar.MINUTE] = calendarCurrent.getActualMaximum(Calendar.MINUTE)
                    calendarCurrent[Calendar.SECOND] = calendarCurrent.getActualMaximum(Calendar.SECOND)
                    calendarCurrent[Calendar.MILLISECOND] = calendarCurrent.getActualMaximum(Calendar.MILLISECOND)
                    calendarCurrent.time
                }
                else -> expiryDate
            }
        }
    }

    /**
     * The code -1 stands for no message; invalid dates carry the expiry-invalid string resource.
     */
    private object ValidityMapper : Function<Boolean, CheckoutAction> {
        override fun apply(isValid: Boolean): CheckoutAction {
            return CheckoutAction.FocusChanged(
                isValid,
                if (isValid) -1 else StringRes.expiryDateInvalid
            )
        }
    }

    private class ExpiryFieldValidator(
        private val inputFields: List<InputCardField>,
        private val expiry: String
    ) : Function<Throwable, CheckoutAction> {
        /**
         * Empty text is valid only when no expiry field is required. So "" with no expiry field
         * gives FocusChanged(true, -1), while unparseable text, or "" when the field is required,
         * gives the parse-error message.
         */
        override fun apply(err: Throwable): CheckoutAction {
            val expiryField = inputFields.firstOrNull {
                it.inputField == InputField.CARD_EXPIRATION_DATE
            }
            val isRequired = expiryField != null && expiryField.isRequired
            val isValid = expiry.isEmpty() && !isRequired
            return CheckoutAction.FocusChanged(
                isValid,
                if (isValid) -1 else StringRes.expiryDateParseError
            )
        }
    }
}
