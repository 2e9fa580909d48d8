package checkout

import android.graphics.Bitmap
import app.payment.PreOrderMethod
import app.payment.ui.CardHelper
import app.payment.ui.CardValidation
import vn.wellaren.paymentsdk.data.model.Bank
import vn.wellaren.paymentsdk.data.model.CardInfo
import vn.wellaren.paymentsdk.data.model.CardSetting
import vn.wellaren.paymentsdk.data.model.InputCardField
import vn.wellaren.paymentsdk.data.model.InputField

/**
 * State of the card form (CardFragment), reduced by CheckoutReducer. There are two forms:
 * - the domestic (ATM, debit) form, which has an issue date and an expiry date. The card code
 *   names it WithExpiry, Debit, BankSelected or Domestic; the one concrete class is Domestic.
 * - the international (credit) form, which has a CVV. It is named WithCvv, InputFieldsChanged,
 *   International or Credit; the one concrete class is Credit.
 *
 * The fifteen slots shared by both forms are, in copy order: the pre-order and method, the bank
 * list with logos, the card prefix map, the selected bank, the card number, the holder name, the
 * expiry date (IssueDateChanged writes it for both forms, as the card presenter's expiry streams
 * send it; the domestic form's issue date is its own slot, which ExpiryChanged writes through
 * WithExpiry.copyWith), the phone, the email, the input fields
 * of the selected bank, the bank logo, whether the filled fields are valid, whether the card is to
 * be saved, whether the terms are accepted, and whether the card matched an internal card setting.
 * The selected bank and the logo are kept as providers and read on each access.
 */
sealed class CardInfoState {

    abstract val preOrderMethod: PreOrderMethod?
    abstract val banks: List<Pair<Bank, Bitmap?>>
    abstract val binMap: HashMap<String, Pair<Int, CardSetting>>
    abstract val bankProvider: () -> Bank?
    abstract val cardNumber: String
    abstract val cardHolderName: String
    abstract val expiryDate: String
    abstract val phone: String
    abstract val email: String
    abstract val inputFields: List<InputCardField>
    abstract val bitmapProvider: () -> Bitmap?
    abstract val isVerified: Boolean
    abstract val saveCard: Boolean
    abstract val termsAccepted: Boolean
    abstract val isCompleted: Boolean

    /** The issue date, which only the domestic form has. */
    open val issueDate: String get() = ""

    /** The CVV, which only the credit form has. */
    open val cvv: String get() = ""

    /** A copy of this form; a null argument keeps the current value. */
    abstract fun copy(
        preOrderMethod: PreOrderMethod?,
        banks: List<Pair<Bank, Bitmap?>>?,
        binMap: HashMap<String, Pair<Int, CardSetting>>?,
        bankProvider: (() -> Bank?)?,
        cardNumber: String?,
        cardHolderName: String?,
        expiryDate: String?,
        phone: String?,
        email: String?,
        inputFields: List<InputCardField>?,
        bitmapProvider: (() -> Bitmap?)?,
        isVerified: Boolean?,
        saveCard: Boolean?,
        termsAccepted: Boolean?,
        isCompleted: Boolean?
    ): CardInfoState

    val selectedBank: Bank? get() = bankProvider()
    val bank: Bank? get() = selectedBank
    val bitmap: Bitmap? get() = bitmapProvider()
    val bankLogo: Bitmap? get() = bitmap

    val bankSelected: Boolean get() = selectedBank != null

    /**
     * The number matched a card setting of the bank, which lists the fields to fill: it starts
     * with one of the setting's prefixes (the fields alone can't tell, as a preset bank's come
     * before any number).
     */
    val cardNumberValid: Boolean
        get() = selectedBank?.cardSettings.orEmpty().any { setting ->
            CardHelper.matchesIdentificationPrefix(setting, cardNumber)
        }

    /** A complete card number has 16 or 19 digits and passes the check CardDetector makes. */
    val cardFormatValid: Boolean
        get() = (cardNumber.length == 16 || cardNumber.length == 19) && CardValidation.isValidCardNumber(cardNumber)

    /** The save-card switch is offered when the method supports tokens. */
    val saveCardVisible: Boolean get() = preOrderMethod?.method?.isTokenSupported() == true

    val termsVisible: Boolean get() = saveCard
    val checked: Boolean get() = termsAccepted

    /** A card that is not saved needs no terms. */
    val agreed: Boolean get() = !saveCard || termsAccepted

    val emailField: InputCardField? get() = inputFields.firstOrNull { it.inputField == InputField.EMAIL }
    val phoneField: InputCardField? get() = inputFields.firstOrNull { it.inputField == InputField.PHONE_NO }

    /** The card as entered, for the fee and the payment. */
    val cardInfo: CardInfo
        get() {
            val setting = selectedBank?.cardSettings?.firstOrNull()
            return CardInfo(
                bankCode = selectedBank?.bankCode.orEmpty(),
                cardNumber = cardNumber,
                cardHolderName = cardHolderName,
                cvv = cvv,
                cardType = setting?.bankType ?: -1,
                expirationDate = expiryDate,
                issuanceDate = if (this is WithExpiry) issueDate else "",
                cardCode = setting?.cardCode.orEmpty(),
                requireSaveCard = saveCard
            )
        }

    // Short names the card presenter reads.
    fun r(): PreOrderMethod? = preOrderMethod
    fun m(): List<InputCardField> = inputFields
    fun f(): String = cardNumber
    fun q(): Bank? = selectedBank
    fun x(): Boolean = isCompleted
    fun i(): Boolean = bankSelected
    fun j(): Boolean = isVerified

    /** Ready for the fee: an internal card whose fields are valid. */
    fun v(): Boolean = isCompleted && isVerified

    /** The domestic form. */
    sealed class WithExpiry : CardInfoState() {
        companion object {
            /**
             * Bits 1 to 16384 of mask keep the fifteen shared slots, bit 32768 the issue date; a
             * clear bit takes the argument.
             */
            @JvmStatic
            fun copyWith(
                state: WithExpiry, preOrderMethod: PreOrderMethod?, banks: List<Pair<Bank, Bitmap?>>?,
                binMap: HashMap<String, Pair<Int, CardSetting>>?, bankProvider: (() -> Bank?)?,
                cardNumber: String?, cardHolderName: String?, expiryDate: String?, phone: String?,
                email: String?, inputFields: List<InputCardField>?, bitmapProvider: (() -> Bitmap?)?,
                isVerified: Boolean, saveCard: Boolean, termsAccepted: Boolean, isCompleted: Boolean,
                issueDate: String?, mask: Int
            ): WithExpiry {
                val copy = copy(state, preOrderMethod, banks, binMap, bankProvider, cardNumber, cardHolderName,
                        expiryDate, phone, email, inputFields, bitmapProvider, isVerified, saveCard, termsAccepted,
                        isCompleted, mask, null) as Domestic
                return if (mask and 32768 != 0) copy else copy.copy(issueDate = issueDate.orEmpty())
            }
        }
    }

    sealed class Debit : WithExpiry()

    sealed class BankSelected : Debit()

    data class Domestic(
        override val preOrderMethod: PreOrderMethod? = null,
        override val banks: List<Pair<Bank, Bitmap?>> = emptyList(),
        override val binMap: HashMap<String, Pair<Int, CardSetting>> = HashMap(),
        override val bankProvider: () -> Bank? = { null },
        override val cardNumber: String = "",
        override val cardHolderName: String = "",
        override val expiryDate: String = "",
        override val phone: String = "",
        override val email: String = "",
        override val inputFields: List<InputCardField> = emptyList(),
        override val bitmapProvider: () -> Bitmap? = { null },
        override val isVerified: Boolean = false,
        override val saveCard: Boolean = false,
        override val termsAccepted: Boolean = false,
        override val isCompleted: Boolean = true,
        override val issueDate: String = ""
    ) : BankSelected() {
        override fun copy(
            preOrderMethod: PreOrderMethod?, banks: List<Pair<Bank, Bitmap?>>?,
            binMap: HashMap<String, Pair<Int, CardSetting>>?, bankProvider: (() -> Bank?)?,
            cardNumber: String?, cardHolderName: String?, expiryDate: String?, phone: String?,
            email: String?, inputFields: List<InputCardField>?, bitmapProvider: (() -> Bitmap?)?,
            isVerified: Boolean?, saveCard: Boolean?, termsAccepted: Boolean?, isCompleted: Boolean?
        ): CardInfoState = Domestic(
            preOrderMethod ?: this.preOrderMethod, banks ?: this.banks, binMap ?: this.binMap,
            bankProvider ?: this.bankProvider, cardNumber ?: this.cardNumber,
            cardHolderName ?: this.cardHolderName, expiryDate ?: this.expiryDate, phone ?: this.phone,
            email ?: this.email, inputFields ?: this.inputFields, bitmapProvider ?: this.bitmapProvider,
            isVerified ?: this.isVerified, saveCard ?: this.saveCard, termsAccepted ?: this.termsAccepted,
            isCompleted ?: this.isCompleted, issueDate
        )
    }

    /** The credit form. */
    sealed class WithCvv : CardInfoState() {
        companion object {
            /** As WithExpiry.copyWith, bit 32768 keeping the CVV. */
            @JvmStatic
            fun copyWith(
                state: WithCvv, preOrderMethod: PreOrderMethod?, banks: List<Pair<Bank, Bitmap?>>?,
                binMap: HashMap<String, Pair<Int, CardSetting>>?, bankProvider: (() -> Bank?)?,
                cardNumber: String?, cardHolderName: String?, expiryDate: String?, phone: String?,
                email: String?, inputFields: List<InputCardField>?, bitmapProvider: (() -> Bitmap?)?,
                isVerified: Boolean, saveCard: Boolean, termsAccepted: Boolean, isCompleted: Boolean,
                cvv: String?, mask: Int
            ): WithCvv {
                val copy = copy(state, preOrderMethod, banks, binMap, bankProvider, cardNumber, cardHolderName,
                        expiryDate, phone, email, inputFields, bitmapProvider, isVerified, saveCard, termsAccepted,
                        isCompleted, mask, null) as Credit
                return if (mask and 32768 != 0) copy else copy.copy(cvv = cvv.orEmpty())
            }
        }
    }

    sealed class InputFieldsChanged : WithCvv()

    sealed class International : InputFieldsChanged()

    data class Credit(
        override val preOrderMethod: PreOrderMethod? = null,
        override val banks: List<Pair<Bank, Bitmap?>> = emptyList(),
        override val binMap: HashMap<String, Pair<Int, CardSetting>> = HashMap(),
        override val bankProvider: () -> Bank? = { null },
        override val cardNumber: String = "",
        override val cardHolderName: String = "",
        override val expiryDate: String = "",
        override val phone: String = "",
        override val email: String = "",
        override val inputFields: List<InputCardField> = emptyList(),
        override val bitmapProvider: () -> Bitmap? = { null },
        override val isVerified: Boolean = false,
        override val saveCard: Boolean = false,
        override val termsAccepted: Boolean = false,
        override val isCompleted: Boolean = true,
        override val cvv: String = ""
    ) : International() {
        override fun copy(
            preOrderMethod: PreOrderMethod?, banks: List<Pair<Bank, Bitmap?>>?,
            binMap: HashMap<String, Pair<Int, CardSetting>>?, bankProvider: (() -> Bank?)?,
            cardNumber: String?, cardHolderName: String?, expiryDate: String?, phone: String?,
            email: String?, inputFields: List<InputCardField>?, bitmapProvider: (() -> Bitmap?)?,
            isVerified: Boolean?, saveCard: Boolean?, termsAccepted: Boolean?, isCompleted: Boolean?
        ): CardInfoState = Credit(
            preOrderMethod ?: this.preOrderMethod, banks ?: this.banks, binMap ?: this.binMap,
            bankProvider ?: this.bankProvider, cardNumber ?: this.cardNumber,
            cardHolderName ?: this.cardHolderName, expiryDate ?: this.expiryDate, phone ?: this.phone,
            email ?: this.email, inputFields ?: this.inputFields, bitmapProvider ?: this.bitmapProvider,
            isVerified ?: this.isVerified, saveCard ?: this.saveCard, termsAccepted ?: this.termsAccepted,
            isCompleted ?: this.isCompleted, cvv
        )
    }

    companion object {
        /**
         * The copy CheckoutReducer makes: bit 2^k of mask set keeps slot k + 1 of the state, a clear
         * bit takes the argument (the fifteen slots in the order of the class comment). The marker
         * is unused.
         */
        @JvmStatic
        @JvmName("copy\$default")
        fun copy(
            state: CardInfoState, preOrderMethod: PreOrderMethod?, banks: List<Pair<Bank, Bitmap?>>?,
            binMap: HashMap<String, Pair<Int, CardSetting>>?, bankProvider: (() -> Bank?)?,
            cardNumber: String?, cardHolderName: String?, expiryDate: String?, phone: String?,
            email: String?, inputFields: List<InputCardField>?, bitmapProvider: (() -> Bitmap?)?,
            isVerified: Boolean?, saveCard: Boolean?, termsAccepted: Boolean?, isCompleted: Boolean?,
            mask: Int, marker: Any?
        ): CardInfoState {
            fun <T> pick(bit: Int, value: T): T? = if (mask and bit != 0) null else value
            return state.copy(
                pick(1, preOrderMethod), pick(2, banks), pick(4, binMap), pick(8, bankProvider),
                pick(16, cardNumber), pick(32, cardHolderName), pick(64, expiryDate), pick(128, phone),
                pick(256, email), pick(512, inputFields), pick(1024, bitmapProvider), pick(2048, isVerified),
                pick(4096, saveCard), pick(8192, termsAccepted), pick(16384, isCompleted)
            )
        }
    }
}
