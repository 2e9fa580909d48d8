/*
 * Models each payment option as an immutable subtype of a sealed, Parcelable base. Each subtype
 * carries display resource ids, a sequential type id, a single-bit value, two flags, an optional
 * SupportMethod and, for some kinds, extra lists. The companion turns a raw integer bit mask into
 * fresh subtype instances built with their defaults, and from() maps one exact bit to one subtype.
 * Bank lists, promotion flags and support data are attached afterwards through the three-argument
 * copy, which each subtype overrides so that a null argument keeps the current value. Each subtype
 * writes itself to a Parcel field by field, and its CREATOR reads the same fields back in the same
 * order, so a change on one side must be mirrored on the other.
 */
package vn.wellaren.paymentsdk.data.model

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep
import vn.wellaren.paymentsdk.data.model.PaymentMethodKt.getDrawable
import vn.wellaren.paymentsdk.R.color as ColorRes
import vn.wellaren.paymentsdk.R.drawable as DrawableRes
import vn.wellaren.paymentsdk.R.string as StringRes
/**
 * The androidx Keep annotation marks this class to survive code shrinking. Each subtype's default
 * type and value must stay in step with the companion's *_TYPE and *_VALUE constants, because
 * from() maps a VALUE constant to a subtype built with those defaults, and getPaymentMethodType
 * returns TOKEN_TYPE directly rather than reading it from an instance.
 */
@Keep
sealed class PaymentMethod : Parcelable {

    /**
     * Icon resource for the method. Kinds with their own icon default it to getDrawable called
     * with that kind's drawable and color resources. The default expression runs on each
     * construction that omits the argument, but not when unparcelling, where the stored int is
     * passed in. PayTransfer, Recurring, CashOnDelivery, SamsungPay and Unknown default it to -1.
     */
    abstract val drawableResId: Int

    /**
     * Alternate drawable resource. Every kind except Unknown defaults it to a resource.
     * PayTransfer reuses the QR code kind's stylized drawable rather than one of its own.
     */
    abstract val stylizedDrawableResId: Int

    /**
     * Label string resource; only Unknown defaults it to -1.
     */
    abstract val stringResId: Int

    /**
     * Sequential kind id matching the companion's *_TYPE constants: 0 for DomesticCard up to 13
     * for SamsungPay, and -1 for Unknown. getPaymentMethodType reports this value, except for a
     * Token whose tokenInfo carries a token id.
     */
    abstract val type: Int

    /**
     * Single-bit flag matching the companion's *_VALUE constants, e.g. DomesticCard is 2 and
     * QRCode is 64. get() tests these bits in a raw mask and from() turns one bit back into a
     * subtype. A subtype's value therefore has to remain a single power of two equal to its
     * constant, or a mask built from instances would no longer map back to them.
     */
    abstract val value: Int

    /**
     * Defaults to true only in the kinds that also declare their own banks field: DomesticCard,
     * InternationalCard, Token, Installment and Recurring. Each copy override passes this flag
     * through unchanged, so attaching banks never flips it.
     */
    abstract val hasSupportedBanks: Boolean

    /**
     * Defaults to false in every subtype. The three-argument copy replaces it only when given a
     * non-null Boolean, so passing false explicitly is the only way to clear a true value through
     * that copy.
     */
    abstract val isSupportPromotion: Boolean

    /**
     * Null by default. disabledPaymentResult, isInternal and isTokenSupported all read it, and
     * each yields false when it is null.
     */
    abstract val supportMethod: SupportMethod?

    abstract fun copy(
        banks: List<Bank>? = null,
        isSupportPromotion: Boolean? = null,
        supportMethod: SupportMethod? = null
    ): PaymentMethod

    /**
     * Fallback list for the kinds that do not override banks: PayAtStore, EWallet, QRCode,
     * AppToApp, PayTransfer, CashOnDelivery, SamsungPay and Unknown. For them banks stays this
     * initially empty list, because their copy has nowhere to store a new list and their parcel
     * layout carries no bank section.
     */
    open val banks: List<Bank> = ArrayList()

    /**
     * Sets the bank list and, for AppToApp, the pre-order response; other kinds have no
     * pre-order response to set. Like copy() above, a kind without banks keeps none.
     */
    fun copy(supportedBanks: List<Bank>?, createPreOrderResponse: CreatePreOrderResponse?): PaymentMethod =
        (if (this is AppToApp) copy(createPreOrderResponse = createPreOrderResponse) else this)
            .copy(banks = supportedBanks)

    /**
     * Domestic card kind: type 0, bit value 2, with a bank list. Its parcel layout is the shared
     * header (five ints, two boolean ints, then a presence int and an optional SupportMethod
     * record), followed by a bank count and that many Bank records.
     */
    data class DomesticCard(
        override val drawableResId: Int = getDrawable(DrawableRes.domesticCard, ColorRes.domesticCard),
        override val stylizedDrawableResId: Int = DrawableRes.domesticCardStylized,
        override val stringResId: Int = StringRes.domesticCard,
        override val type: Int = 0,
        override val value: Int = 2,
        override val hasSupportedBanks: Boolean = true,
        override val isSupportPromotion: Boolean = false,
        override val supportMethod: SupportMethod? = null,
        override val banks: List<Bank> = ArrayList(),
    ) : PaymentMethod() {
        // Each null argument keeps the current value. For example, copy(banks = list) replaces
        // only the bank list and keeps isSupportPromotion and supportMethod as they were. The
        // inner call resolves to the data class's generated copy, not to this override, because it
        // names properties such as drawableResId that only the generated copy accepts.
        override fun copy(
            banks: List<Bank>?,
            isSupportPromotion: Boolean?,
            supportMethod: SupportMethod?
        ): PaymentMethod {

            // Inside this body, isSupportPromotion and supportMethod name the parameters, which
            // shadow the properties. That is why the fallbacks need this. to reach the stored
            // values; without it, a null argument would stay null.
            return copy(
                drawableResId = drawableResId,
                stylizedDrawableResId = stylizedDrawableResId,
                stringResId = stringResId,
                type = type,
                value = value,
                hasSupportedBanks = hasSupportedBanks,
                isSupportPromotion = isSupportPromotion ?: this.isSupportPromotion,
                supportMethod = supportMethod ?: this.supportMethod,
                banks = banks ?: this.banks
            )
        }

        companion object {
            /**
             * JvmField exposes CREATOR as a public static field of DomesticCard itself, which is
             * where Android's Parcelable machinery looks for it. A plain companion property would
             * be reachable only through a getter on the companion object.
             */
            @JvmField
            val CREATOR = object : Parcelable.Creator<DomesticCard> {

                // Reads fields in exactly the order writeToParcel writes them. Kotlin evaluates
                // named arguments in the order they appear at the call site, so the sequence of
                // reads below matches the write order. Any nonzero int decodes as true, and the
                // presence int decides whether a SupportMethod record is read at all.
                override fun createFromParcel(source: Parcel): DomesticCard {
                    return DomesticCard(
                        drawableResId = source.readInt(),
                        stylizedDrawableResId = source.readInt(),
                        stringResId = source.readInt(),
                        type = source.readInt(),
                        value = source.readInt(),
                        hasSupportedBanks = source.readInt() != 0,
                        isSupportPromotion = source.readInt() != 0,
                        supportMethod = if (source.readInt() != 0) SupportMethod.CREATOR.createFromParcel(
                            source
                        ) else null,
                        banks = ArrayList<Bank>().apply {
                            // The count is read once, when the range is built, and then that many
                            // Bank records are consumed. For example, a stream holding 2 followed
                            // by two bank records gives a two-element list, and a count of 0 gives
                            // an empty list without touching any further data.
                            for (i in 0 until source.readInt()) {
                                add(Bank.CREATOR.createFromParcel(source))
                            }
                        }
                    )
                }

                // Required by Parcelable.Creator: returns an array of the requested size with
                // every slot null.
                override fun newArray(size: Int): Array<DomesticCard?> {
                    return arrayOfNulls(size)
                }
            }
        }

        // Zero means the flattened form contains no special objects such as file descriptors.
        override fun describeContents(): Int {
            return 0
        }

        // Writes the shared header: drawableResId, stylizedDrawableResId, stringResId, type and
        // value as ints, both booleans as 1 or 0, then 1 plus the SupportMethod record or a lone
        // 0. No kind tag is written, so whoever reads the data must already know which subtype's
        // CREATOR to apply.
        override fun writeToParcel(dest: Parcel, flags: Int) {
            dest.writeInt(drawableResId)
            dest.writeInt(stylizedDrawableResId)
            dest.writeInt(stringResId)
            dest.writeInt(type)
            dest.writeInt(value)
            dest.writeInt(if (hasSupportedBanks) 1 else 0)
            dest.writeInt(if (isSupportPromotion) 1 else 0)
            // supportMethod is a constructor val, so this null check smart-casts it for the
            // writeToParcel call below.
            if (supportMethod != null) {
                dest.writeInt(1)
                supportMethod.writeToParcel(dest, 0)
            } else {
                dest.writeInt(0)
            }
            // The size goes first so that the reader's loop knows how many Bank records to consume
            // before the next section.
            dest.writeInt(banks.size)
            banks.forEach { bank ->
                bank.writeToParcel(dest, 0)
            }
        }
    }

    /**
     * International card kind: type 1, bit value 4. It has the same fields and parcel layout as
     * DomesticCard, plus an optional TokenizationInfo that is appended after the bank records.
     */
    data class InternationalCard(
        override val drawableResId: Int = getDrawable(DrawableRes.internationalCard, ColorRes.internationalCard),
        override val stylizedDrawableResId: Int = DrawableRes.internationalCardStylized,
        override val stringResId: Int = StringRes.internationalCard,
        override val type: Int = 1,
        override val value: Int = 4,
        override val hasSupportedBanks: Boolean = true,
        override val isSupportPromotion: Boolean = false,
        override val supportMethod: SupportMethod? = null,
        override val banks: List<Bank> = ArrayList(),
        val tokenInfo: TokenizationInfo? = null
    ) : PaymentMethod() {
        /**
         * tokenInfo has no parameter in this copy, so it is always carried into the result
         * unchanged. Changing it requires the generated data-class copy.
         */
        override fun copy(
            banks: List<Bank>?,
            isSupportPromotion: Boolean?,
            supportMethod: SupportMethod?
        ): PaymentMethod {
            return copy(
                drawableResId = drawableResId,
                stylizedDrawableResId = stylizedDrawableResId,
                stringResId = stringResId,
                type = type,
                value = value,
                hasSupportedBanks = hasSupportedBanks,
                isSupportPromotion = isSupportPromotion ?: this.isSupportPromotion,
                supportMethod = supportMethod ?: this.supportMethod,
                banks = banks ?: this.banks,
                tokenInfo = tokenInfo
            )
        }

        companion object {

            @JvmField
            val CREATOR = object : Parcelable.Creator<InternationalCard> {

                // The tokenInfo presence flag is the last int read, because writeToParcel appends
                // it after all the bank records.
                override fun createFromParcel(source: Parcel): InternationalCard {
                    return InternationalCard(
                        drawableResId = source.readInt(),
                        stylizedDrawableResId = source.readInt(),
                        stringResId = source.readInt(),
                        type = source.readInt(),
                        value = source.readInt(),
                        hasSupportedBanks = source.readInt() != 0,
                        isSupportPromotion = source.readInt() != 0,
                        supportMethod = if (source.readInt() != 0) SupportMethod.CREATOR.createFromParcel(
                            source
                        ) else null,
                        banks = ArrayList<Bank>().apply {
                            // Same count-then-records read as DomesticCard. It must finish before
                            // the tokenInfo flag is read, or that flag would be taken from inside
                            // a bank record.
                            for (i in 0 until source.readInt()) {
                                add(Bank.CREATOR.createFromParcel(source))
                            }
                        },
                        tokenInfo = if (source.readInt() != 0) TokenizationInfo.CREATOR.createFromParcel(
                            source
                        ) else null
                    )
                }

                override fun newArray(size: Int): Array<InternationalCard?> {
                    return arrayOfNulls(size)
                }
            }
        }

        override fun describeContents(): Int {
            return 0
        }

        /**
         * Same header and bank section as DomesticCard, then the tokenInfo slot.
         */
        override fun writeToParcel(dest: Parcel, flags: Int) {
            dest.writeInt(drawableResId)
            dest.writeInt(stylizedDrawableResId)
            dest.writeInt(stringResId)
            dest.writeInt(type)
            dest.writeInt(value)
            dest.writeInt(if (hasSupportedBanks) 1 else 0)
            dest.writeInt(if (isSupportPromotion) 1 else 0)
            if (supportMethod != null) {
                dest.writeInt(1)
                supportMethod.writeToParcel(dest, 0)
            } else {
                dest.writeInt(0)
            }
            dest.writeInt(banks.size)
            banks.forEach { bank ->
                bank.writeToParcel(dest, 0)
            }
            // Writes 1 plus the TokenizationInfo record when present and a lone 0 otherwise;
            // createFromParcel tests the same flag.
            if (tokenInfo != null) {
                dest.writeInt(1)
                tokenInfo.writeToParcel(dest, 0)
            } else {
                dest.writeInt(0)
            }
        }
    }

    /**
     * Pay-at-store kind: type 2, bit value 8, with no bank list. Its parcel layout ends after the
     * supportMethod slot.
     */
    data class PayAtStore(
        override val drawableResId: Int = getDrawable(DrawableRes.payAtStore, ColorRes.payAtStore),
        override val stylizedDrawableResId: Int = DrawableRes.payAtStoreStylized,
        override val stringResId: Int = StringRes.payAtStore,
        override val type: Int = 2,
        override val value: Int = 8,
        override val hasSupportedBanks: Boolean = false,
        override val isSupportPromotion: Boolean = false,
        override val supportMethod: SupportMethod? = null
    ) : PaymentMethod() {
        /**
         * The banks argument is accepted to satisfy the base signature but is dropped, because
         * this kind's generated copy has no banks parameter. banks therefore stays the base
         * class's empty list.
         */
        override fun copy(
            banks: List<Bank>?,
            isSupportPromotion: Boolean?,
            supportMethod: SupportMethod?
        ): PaymentMethod {
            return copy(
                drawableResId = drawableResId,
                stylizedDrawableResId = stylizedDrawableResId,
                stringResId = stringResId,
                type = type,
                value = value,
                hasSupportedBanks = hasSupportedBanks,
                isSupportPromotion = isSupportPromotion ?: this.isSupportPromotion,
                supportMethod = supportMethod ?: this.supportMethod
            )
        }

        companion object {

            @JvmField
            val CREATOR = object : Parcelable.Creator<PayAtStore> {

                // Reads only the header; nothing kind-specific follows it in this layout.
                override fun createFromParcel(source: Parcel): PayAtStore {
                    return PayAtStore(
                        drawableResId = source.readInt(),
                        stylizedDrawableResId = source.readInt(),
                        stringResId = source.readInt(),
                        type = source.readInt(),
                        value = source.readInt(),
                        hasSupportedBanks = source.readInt() != 0,
                        isSupportPromotion = source.readInt() != 0,
                        supportMethod = if (source.readInt() != 0) SupportMethod.CREATOR.createFromParcel(
                            source
                        ) else null,
                    )
                }

                override fun newArray(size: Int): Array<PayAtStore?> {
                    return arrayOfNulls(size)
                }
            }
        }

        override fun describeContents(): Int {
            return 0
        }

        /**
         * Writes only the shared header, which is all that PayAtStore's CREATOR reads back.
         */
        override fun writeToParcel(dest: Parcel, flags: Int) {
            dest.writeInt(drawableResId)
            dest.writeInt(stylizedDrawableResId)
            dest.writeInt(stringResId)
            dest.writeInt(type)
            dest.writeInt(value)
            dest.writeInt(if (hasSupportedBanks) 1 else 0)
            dest.writeInt(if (isSupportPromotion) 1 else 0)
            if (supportMethod != null) {
                dest.writeInt(1)
                supportMethod.writeToParcel(dest, 0)
            } else {
                dest.writeInt(0)
            }
        }
    }

    /**
     * E-wallet kind: type 3 but bit value 1, the lowest flag. Because it comes first in
     * collectPaymentMethodValues, it is the first element get() returns for any mask with bit 0
     * set, e.g. mask 3 gives EWallet then DomesticCard.
     */
    data class EWallet(
        override val drawableResId: Int = getDrawable(DrawableRes.eWallet, ColorRes.eWallet),
        override val stylizedDrawableResId: Int = DrawableRes.eWalletStylized,
        override val stringResId: Int = StringRes.eWallet,
        override val type: Int = 3,
        override val value: Int = 1,
        override val hasSupportedBanks: Boolean = false,
        override val isSupportPromotion: Boolean = false,
        override val supportMethod: SupportMethod? = null
    ) : PaymentMethod() {
        /**
         * As in PayAtStore, the banks argument has no field to land in and is ignored.
         */
        override fun copy(
            banks: List<Bank>?,
            isSupportPromotion: Boolean?,
            supportMethod: SupportMethod?
        ): PaymentMethod {
            return copy(
                drawableResId = drawableResId,
                stylizedDrawableResId = stylizedDrawableResId,
                stringResId = stringResId,
                type = type,
                value = value,
                hasSupportedBanks = hasSupportedBanks,
                isSupportPromotion = isSupportPromotion ?: this.isSupportPromotion,
                supportMethod = supportMethod ?: this.supportMethod
            )
        }

        companion object {

            @JvmField
            val CREATOR = object : Parcelable.Creator<EWallet> {

                // Consumes exactly the header, matching writeToParcel below, which writes nothing
                // after the supportMethod slot.
                override fun createFromParcel(source: Parcel): EWallet {
                    return EWallet(
                        drawableResId = source.readInt(),
                        stylizedDrawableResId = source.readInt(),
                        stringResId = source.readInt(),
                        type = source.readInt(),
                        value = source.readInt(),
                        hasSupportedBanks = source.readInt() != 0,
                        isSupportPromotion = source.readInt() != 0,
                        supportMethod = if (source.readInt() != 0) SupportMethod.CREATOR.createFromParcel(
                            source
                        ) else null,
                    )
                }

                override fun newArray(size: Int): Array<EWallet?> {
                    return arrayOfNulls(size)
                }
            }
        }

        override fun describeContents(): Int {
            return 0
        }

        /**
         * Header only: five ints, two boolean ints, then the supportMethod presence int and
         * optional record.
         */
        override fun writeToParcel(dest: Parcel, flags: Int) {
            dest.writeInt(drawableResId)
            dest.writeInt(stylizedDrawableResId)
            dest.writeInt(stringResId)
            dest.writeInt(type)
            dest.writeInt(value)
            dest.writeInt(if (hasSupportedBanks) 1 else 0)
            dest.writeInt(if (isSupportPromotion) 1 else 0)
            if (supportMethod != null) {
                dest.writeInt(1)
                supportMethod.writeToParcel(dest, 0)
            } else {
                dest.writeInt(0)
            }
        }
    }

    /**
     * Saved-token kind: type 4, bit value 16. It holds a bank list, the saved payment tokens and
     * an optional TokenizationInfo. Its parcel layout has four sections in this order: header,
     * banks, tokens, then the tokenInfo slot.
     */
    data class Token(
        override val drawableResId: Int = getDrawable(DrawableRes.token, ColorRes.token),
        override val stylizedDrawableResId: Int = DrawableRes.tokenStylized,
        override val stringResId: Int = StringRes.token,
        override val type: Int = 4,
        override val value: Int = 16,
        override val hasSupportedBanks: Boolean = true,
        override val isSupportPromotion: Boolean = false,
        override val supportMethod: SupportMethod? = null,
        override val banks: List<Bank> = ArrayList(),
        val paymentTokens: List<PaymentToken> = ArrayList(),
        val tokenInfo: TokenizationInfo? = null
    ) : PaymentMethod() {
        /**
         * paymentTokens and tokenInfo are carried over untouched. The token list changes through
         * removeToken or the generated copy, never through this override.
         */
        override fun copy(
            banks: List<Bank>?,
            isSupportPromotion: Boolean?,
            supportMethod: SupportMethod?
        ): PaymentMethod {
            return copy(
                drawableResId = drawableResId,
                stylizedDrawableResId = stylizedDrawableResId,
                stringResId = stringResId,
                type = type,
                value = value,
                hasSupportedBanks = hasSupportedBanks,
                isSupportPromotion = isSupportPromotion ?: this.isSupportPromotion,
                supportMethod = supportMethod ?: this.supportMethod,
                banks = banks ?: this.banks,
                paymentTokens = paymentTokens,
                tokenInfo = tokenInfo
            )
        }

        companion object {

            @JvmField
            val CREATOR = object : Parcelable.Creator<Token> {

                // Reads the four sections in the same order that writeToParcel emits them.
                override fun createFromParcel(source: Parcel): Token {
                    return Token(
                        drawableResId = source.readInt(),
                        stylizedDrawableResId = source.readInt(),
                        stringResId = source.readInt(),
                        type = source.readInt(),
                        value = source.readInt(),
                        hasSupportedBanks = source.readInt() != 0,
                        isSupportPromotion = source.readInt() != 0,
                        supportMethod = if (source.readInt() != 0) SupportMethod.CREATOR.createFromParcel(
                            source
                        ) else null,
                        banks = ArrayList<Bank>().apply {
                            for (i in 0 until source.readInt()) {
                                add(Bank.CREATOR.createFromParcel(source))
                            }
                        },
                        paymentTokens = ArrayList<PaymentToken>().apply {
                            // The token count is read only after every bank record has been
                            // consumed. Reading the sections in another order would interpret a
                            // bank record as a token count.
                            for (i in 0 until source.readInt()) {
                                add(PaymentToken.CREATOR.createFromParcel(source))
                            }
                        },
                        tokenInfo = if (source.readInt() != 0) TokenizationInfo.CREATOR.createFromParcel(
                            source
                        ) else null
                    )
                }

                override fun newArray(size: Int): Array<Token?> {
                    return arrayOfNulls(size)
                }
            }
        }

        /**
         * First saved token, or null when the list is empty. This is returned even when there are
         * several tokens.
         */
        val paymentToken: PaymentToken?
            get() = paymentTokens.firstOrNull()

        /**
         * Non-null only when exactly one token exists. For example, [a] yields a, while [a, b] or
         * an empty list yields null.
         */
        val singlePaymentToken: PaymentToken?
            get() = if (paymentTokens.size == 1) paymentTokens.first() else null

        /**
         * Copies the list first, so this instance keeps its tokens, then removes the first element
         * equal to the given token and returns a new Token holding that list. All other fields are
         * kept. If nothing matches, the result holds the same tokens as this one.
         */
        fun removeToken(paymentToken: PaymentToken): Token {
            val newPaymentTokens = paymentTokens.toMutableList().apply { remove(paymentToken) }
            return copy(paymentTokens = newPaymentTokens)
        }

        override fun describeContents(): Int {
            return 0
        }

        /**
         * Writes in this order: header, bank count and records, token count and records, then the
         * tokenInfo slot.
         */
        override fun writeToParcel(dest: Parcel, flags: Int) {
            dest.writeInt(drawableResId)
            dest.writeInt(stylizedDrawableResId)
            dest.writeInt(stringResId)
            dest.writeInt(type)
            dest.writeInt(value)
            dest.writeInt(if (hasSupportedBanks) 1 else 0)
            dest.writeInt(if (isSupportPromotion) 1 else 0)
            if (supportMethod != null) {
                dest.writeInt(1)
                supportMethod.writeToParcel(dest, 0)
            } else {
                dest.writeInt(0)
            }
            dest.writeInt(banks.size)
            banks.forEach { bank ->
                bank.writeToParcel(dest, 0)
            }
            // Written between the banks and tokenInfo, which is the position where
            // createFromParcel reads the token count.
            dest.writeInt(paymentTokens.size)
            paymentTokens.forEach { token ->
                token.writeToParcel(dest, 0)
            }
            if (tokenInfo != null) {
                dest.writeInt(1)
                tokenInfo.writeToParcel(dest, 0)
            } else {
                dest.writeInt(0)
            }
        }
    }

    /**
     * Installment kind: type 5, bit value 32, with a bank list. Its banks carry the amount limits
     * that the two checks below test. Its parcel layout matches DomesticCard.
     */
    data class Installment(
        override val drawableResId: Int = getDrawable(DrawableRes.installment, ColorRes.installment),
        override val stylizedDrawableResId: Int = DrawableRes.installmentStylized,
        override val stringResId: Int = StringRes.installment,
        override val type: Int = 5,
        override val value: Int = 32,
        override val hasSupportedBanks: Boolean = true,
        override val isSupportPromotion: Boolean = false,
        override val supportMethod: SupportMethod? = null,
        override val banks: List<Bank> = ArrayList(),
    ) : PaymentMethod() {
        override fun copy(
            banks: List<Bank>?,
            isSupportPromotion: Boolean?,
            supportMethod: SupportMethod?
        ): PaymentMethod {
            // Null arguments keep the current promotion flag, support data and banks, as in
            // DomesticCard.
            return copy(
                drawableResId = drawableResId,
                stylizedDrawableResId = stylizedDrawableResId,
                stringResId = stringResId,
                type = type,
                value = value,
                hasSupportedBanks = hasSupportedBanks,
                isSupportPromotion = isSupportPromotion ?: this.isSupportPromotion,
                supportMethod = supportMethod ?: this.supportMethod,
                banks = banks ?: this.banks
            )
        }

        companion object {

            @JvmField
            val CREATOR = object : Parcelable.Creator<Installment> {

                // Same header and bank section as DomesticCard; nothing follows the bank records.
                override fun createFromParcel(source: Parcel): Installment {
                    return Installment(
                        drawableResId = source.readInt(),
                        stylizedDrawableResId = source.readInt(),
                        stringResId = source.readInt(),
                        type = source.readInt(),
                        value = source.readInt(),
                        hasSupportedBanks = source.readInt() != 0,
                        isSupportPromotion = source.readInt() != 0,
                        supportMethod = if (source.readInt() != 0) SupportMethod.CREATOR.createFromParcel(
                            source
                        ) else null,
                        banks = ArrayList<Bank>().apply {
                            for (i in 0 until source.readInt()) {
                                add(Bank.CREATOR.createFromParcel(source))
                            }
                        }
                    )
                }

                override fun newArray(size: Int): Array<Installment?> {
                    return arrayOfNulls(size)
                }
            }
        }

        override fun describeContents(): Int {
            return 0
        }

        /**
         * True only when the bank is present, its maxAmount is non-null and the amount does not
         * exceed it. The limit is inclusive: with a maxAmount of 10,000,000, an amount of
         * 10,000,000 passes and 10,000,001 fails. A null bank or a null limit gives false, not
         * true.
         */
        fun isValidMaxAmountInstallment(originalAmount: Double, bank: Bank?) =
            bank?.maxAmount != null && originalAmount <= bank.maxAmount

        /**
         * Inclusive lower-limit check: with a minAmount of 3,000,000, an amount of exactly
         * 3,000,000 passes. A missing bank or a missing minAmount also gives false, so a caller
         * that requires both checks rejects any bank lacking either limit.
         */
        fun isValidMinAmountInstallment(originalAmount: Double, bank: Bank?) =
            bank?.minAmount != null && bank.minAmount <= originalAmount

        /**
         * Header followed by the bank count and records, the same layout that Installment's
         * CREATOR reads.
         */
        override fun writeToParcel(dest: Parcel, flags: Int) {
            dest.writeInt(drawableResId)
            dest.writeInt(stylizedDrawableResId)
            dest.writeInt(stringResId)
            dest.writeInt(type)
            dest.writeInt(value)
            dest.writeInt(if (hasSupportedBanks) 1 else 0)
            dest.writeInt(if (isSupportPromotion) 1 else 0)
            if (supportMethod != null) {
                dest.writeInt(1)
                supportMethod.writeToParcel(dest, 0)
            } else {
                dest.writeInt(0)
            }
            dest.writeInt(banks.size)
            banks.forEach { bank ->
                bank.writeToParcel(dest, 0)
            }
        }
    }

    /**
     * QR code kind: type 6, bit value 64. Instead of banks it carries supportedQRs, which are
     * written after the header as a count followed by that many records.
     */
    data class QRCode(
        override val drawableResId: Int = getDrawable(DrawableRes.qrCode, ColorRes.qrCode),
        override val stylizedDrawableResId: Int = DrawableRes.qrCodeStylized,
        override val stringResId: Int = StringRes.qrCode,
        override val type: Int = 6,
        override val value: Int = 64,
        override val hasSupportedBanks: Boolean = false,
        override val isSupportPromotion: Boolean = false,
        override val supportMethod: SupportMethod? = null,
        val supportedQRs: List<SupportedQR> = emptyList()
    ) : PaymentMethod() {
        /**
         * supportedQRs is always kept, and the banks argument has no field to land in.
         */
        override fun copy(
            banks: List<Bank>?,
            isSupportPromotion: Boolean?,
            supportMethod: SupportMethod?
        ): PaymentMethod {
            return copy(
                drawableResId = drawableResId,
                stylizedDrawableResId = stylizedDrawableResId,
                stringResId = stringResId,
                type = type,
                value = value,
                hasSupportedBanks = hasSupportedBanks,
                isSupportPromotion = isSupportPromotion ?: this.isSupportPromotion,
                supportMethod = supportMethod ?: this.supportMethod,
                supportedQRs = supportedQRs,
            )
        }

        companion object {

            @JvmField
            val CREATOR = object : Parcelable.Creator<QRCode> {

                // Reads the header, then the supportedQRs section, the same sequence writeToParcel
                // produces.
                override fun createFromParcel(source: Parcel): QRCode {
                    return QRCode(
                        drawableResId = source.readInt(),
                        stylizedDrawableResId = source.readInt(),
                        stringResId = source.readInt(),
                        type = source.readInt(),
                        value = source.readInt(),
                        hasSupportedBanks = source.readInt() != 0,
                        isSupportPromotion = source.readInt() != 0,
                        supportMethod = if (source.readInt() != 0) SupportMethod.CREATOR.createFromParcel(
                            source
                        ) else null,
                        supportedQRs = ArrayList<SupportedQR>().apply {
                            // Same count-then-records pattern as the bank lists, but with
                            // SupportedQR records. A count of 0 gives an empty list.
                            for (i in 0 until source.readInt()) {
                                add(SupportedQR.CREATOR.createFromParcel(source))
                            }
                        }
                    )
                }

                override fun newArray(size: Int): Array<QRCode?> {
                    return arrayOfNulls(size)
                }
            }
        }

        override fun describeContents(): Int {
            return 0
        }

        /**
         * The supportedQRs size and records follow the supportMethod slot directly; there is no
         * bank section in this layout.
         */
        override fun writeToParcel(dest: Parcel, flags: Int) {
            dest.writeInt(drawableResId)
            dest.writeInt(stylizedDrawableResId)
            dest.writeInt(stringResId)
            dest.writeInt(type)
            dest.writeInt(value)
            dest.writeInt(if (hasSupportedBanks) 1 else 0)
            dest.writeInt(if (isSupportPromotion) 1 else 0)
            if (supportMethod != null) {
                dest.writeInt(1)
                supportMethod.writeToParcel(dest, 0)
            } else {
                dest.writeInt(0)
            }
            dest.writeInt(supportedQRs.size)
            supportedQRs.forEach { qr ->
                qr.writeToParcel(dest, 0)
            }
        }
    }

    /**
     * App-to-app kind: type 7, bit value 128. It carries the supported apps and an optional
     * pre-order response, which is the field the base two-argument copy fills. isInternal reports
     * false for this kind whatever its supportMethod says.
     */
    data class AppToApp(
        override val drawableResId: Int = getDrawable(DrawableRes.appToApp, ColorRes.appToApp),
        override val stylizedDrawableResId: Int = DrawableRes.appToAppStylized,
        override val stringResId: Int = StringRes.appToApp,
        override val type: Int = 7,
        override val value: Int = 128,
        override val hasSupportedBanks: Boolean = false,
        override val isSupportPromotion: Boolean = false,
        override val supportMethod: SupportMethod? = null,
        val supportedApps: List<SupportedApp> = emptyList(),
        val createPreOrderResponse: CreatePreOrderResponse? = null
    ) : PaymentMethod() {
        /**
         * supportedApps and createPreOrderResponse are carried over unchanged, and the banks
         * argument is ignored. The base two-argument copy first sets the pre-order response
         * through the generated copy and then calls this override.
         */
        override fun copy(
            banks: List<Bank>?,
            isSupportPromotion: Boolean?,
            supportMethod: SupportMethod?
        ): PaymentMethod {
            return copy(
                drawableResId = drawableResId,
                stylizedDrawableResId = stylizedDrawableResId,
                stringResId = stringResId,
                type = type,
                value = value,
                hasSupportedBanks = hasSupportedBanks,
                isSupportPromotion = isSupportPromotion ?: this.isSupportPromotion,
                supportMethod = supportMethod ?: this.supportMethod,
                supportedApps = supportedApps,
                createPreOrderResponse = createPreOrderResponse
            )
        }

        companion object {

            @JvmField
            val CREATOR = object : Parcelable.Creator<AppToApp> {

                // Reads the header, the supportedApps section, then the pre-order response flag
                // and its optional record.
                override fun createFromParcel(source: Parcel): AppToApp {
                    return AppToApp(
                        drawableResId = source.readInt(),
                        stylizedDrawableResId = source.readInt(),
                        stringResId = source.readInt(),
                        type = source.readInt(),
                        value = source.readInt(),
                        hasSupportedBanks = source.readInt() != 0,
                        isSupportPromotion = source.readInt() != 0,
                        supportMethod = if (source.readInt() != 0) SupportMethod.CREATOR.createFromParcel(
                            source
                        ) else null,
                        supportedApps = ArrayList<SupportedApp>().apply {
                            // Each SupportedApp record follows its count. The pre-order response
                            // flag is read only after all of them.
                            for (i in 0 until source.readInt()) {
                                add(SupportedApp.CREATOR.createFromParcel(source))
                            }
                        },
                        createPreOrderResponse = if (source.readInt() != 0) CreatePreOrderResponse.CREATOR.createFromParcel(
                            source
                        ) else null
                    )
                }

                override fun newArray(size: Int): Array<AppToApp?> {
                    return arrayOfNulls(size)
                }
            }
        }

        override fun describeContents(): Int {
            return 0
        }

        /**
         * Header, then the supportedApps count and records, then the pre-order response slot.
         */
        override fun writeToParcel(dest: Parcel, flags: Int) {
            dest.writeInt(drawableResId)
            dest.writeInt(stylizedDrawableResId)
            dest.writeInt(stringResId)
            dest.writeInt(type)
            dest.writeInt(value)
            dest.writeInt(if (hasSupportedBanks) 1 else 0)
            dest.writeInt(if (isSupportPromotion) 1 else 0)
            if (supportMethod != null) {
                dest.writeInt(1)
                supportMethod.writeToParcel(dest, 0)
            } else {
                dest.writeInt(0)
            }
            dest.writeInt(supportedApps.size)
            supportedApps.forEach { app ->
                app.writeToParcel(dest, 0)
            }
            // Presence int, then the record; createFromParcel reads this slot last.
            if (createPreOrderResponse != null) {
                dest.writeInt(1)
                createPreOrderResponse.writeToParcel(dest, 0)
            } else {
                dest.writeInt(0)
            }
        }
    }

    /**
     * Pay-transfer kind: type 9, bit value 512. It has no icon (drawableResId -1) and reuses the
     * QR code kind's stylized drawable. It carries supportedQRs with the same copy behaviour and
     * parcel layout as QRCode.
     */
    data class PayTransfer(
        override val drawableResId: Int = -1,
        override val stylizedDrawableResId: Int = DrawableRes.qrCodeStylized,
        override val stringResId: Int = StringRes.payTransfer,
        override val type: Int = 9,
        override val value: Int = 512,
        override val hasSupportedBanks: Boolean = false,
        override val isSupportPromotion: Boolean = false,
        override val supportMethod: SupportMethod? = null,
        val supportedQRs: List<SupportedQR> = emptyList()
    ) : PaymentMethod() {
        /**
         * supportedQRs is always kept, and the banks argument has no field to land in.
         */
        override fun copy(
            banks: List<Bank>?,
            isSupportPromotion: Boolean?,
            supportMethod: SupportMethod?
        ): PaymentMethod {
            return copy(
                drawableResId = drawableResId,
                stylizedDrawableResId = stylizedDrawableResId,
                stringResId = stringResId,
                type = type,
                value = value,
                hasSupportedBanks = hasSupportedBanks,
                isSupportPromotion = isSupportPromotion ?: this.isSupportPromotion,
                supportMethod = supportMethod ?: this.supportMethod,
                supportedQRs = supportedQRs,
            )
        }

        companion object {

            @JvmField
            val CREATOR = object : Parcelable.Creator<PayTransfer> {

                // Header, then the supportedQRs count and records, mirroring writeToParcel.
                override fun createFromParcel(source: Parcel): PayTransfer {
                    return PayTransfer(
                        drawableResId = source.readInt(),
                        stylizedDrawableResId = source.readInt(),
                        stringResId = source.readInt(),
                        type = source.readInt(),
                        value = source.readInt(),
                        hasSupportedBanks = source.readInt() != 0,
                        isSupportPromotion = source.readInt() != 0,
                        supportMethod = if (source.readInt() != 0) SupportMethod.CREATOR.createFromParcel(
                            source
                        ) else null,
                        supportedQRs = ArrayList<SupportedQR>().apply {
                            for (i in 0 until source.readInt()) {
                                add(SupportedQR.CREATOR.createFromParcel(source))
                            }
                        }
                    )
                }

                override fun newArray(size: Int): Array<PayTransfer?> {
                    return arrayOfNulls(size)
                }
            }
        }

        override fun describeContents(): Int {
            return 0
        }

        /**
         * Same layout as QRCode: header, then the SupportedQR section.
         */
        override fun writeToParcel(dest: Parcel, flags: Int) {
            dest.writeInt(drawableResId)
            dest.writeInt(stylizedDrawableResId)
            dest.writeInt(stringResId)
            dest.writeInt(type)
            dest.writeInt(value)
            dest.writeInt(if (hasSupportedBanks) 1 else 0)
            dest.writeInt(if (isSupportPromotion) 1 else 0)
            if (supportMethod != null) {
                dest.writeInt(1)
                supportMethod.writeToParcel(dest, 0)
            } else {
                dest.writeInt(0)
            }
            dest.writeInt(supportedQRs.size)
            supportedQRs.forEach { qr ->
                qr.writeToParcel(dest, 0)
            }
        }
    }

    /**
     * Recurring kind: type 10, bit value 1024, with no icon. It has a bank list, and its copy
     * behaviour and parcel layout match DomesticCard.
     */
    data class Recurring(
        override val drawableResId: Int = -1,
        override val stylizedDrawableResId: Int = DrawableRes.recurringStylized,
        override val stringResId: Int = StringRes.recurring,
        override val type: Int = 10,
        override val value: Int = 1024,
        override val hasSupportedBanks: Boolean = true,
        override val isSupportPromotion: Boolean = false,
        override val supportMethod: SupportMethod? = null,
        override val banks: List<Bank> = ArrayList(),
    ) : PaymentMethod() {
        override fun copy(
            banks: List<Bank>?,
            isSupportPromotion: Boolean?,
            supportMethod: SupportMethod?
        ): PaymentMethod {
            return copy(
                drawableResId = drawableResId,
                stylizedDrawableResId = stylizedDrawableResId,
                stringResId = stringResId,
                type = type,
                value = value,
                hasSupportedBanks = hasSupportedBanks,
                isSupportPromotion = isSupportPromotion ?: this.isSupportPromotion,
                supportMethod = supportMethod ?: this.supportMethod,
                banks = banks ?: this.banks,
            )
        }

        companion object {

            @JvmField
            val CREATOR = object : Parcelable.Creator<Recurring> {

                // Header, then the bank count and records.
                override fun createFromParcel(source: Parcel): Recurring {
                    return Recurring(
                        drawableResId = source.readInt(),
                        stylizedDrawableResId = source.readInt(),
                        stringResId = source.readInt(),
                        type = source.readInt(),
                        value = source.readInt(),
                        hasSupportedBanks = source.readInt() != 0,
                        isSupportPromotion = source.readInt() != 0,
                        supportMethod = if (source.readInt() != 0) SupportMethod.CREATOR.createFromParcel(
                            source
                        ) else null,
                        banks = ArrayList<Bank>().apply {
                            for (i in 0 until source.readInt()) {
                                add(Bank.CREATOR.createFromParcel(source))
                            }
                        }
                    )
                }

                override fun newArray(size: Int): Array<Recurring?> {
                    return arrayOfNulls(size)
                }
            }
        }

        override fun describeContents(): Int {
            return 0
        }

        /**
         * Header followed by the bank section; nothing comes after it.
         */
        override fun writeToParcel(dest: Parcel, flags: Int) {
            dest.writeInt(drawableResId)
            dest.writeInt(stylizedDrawableResId)
            dest.writeInt(stringResId)
            dest.writeInt(type)
            dest.writeInt(value)
            dest.writeInt(if (hasSupportedBanks) 1 else 0)
            dest.writeInt(if (isSupportPromotion) 1 else 0)
            if (supportMethod != null) {
                dest.writeInt(1)
                supportMethod.writeToParcel(dest, 0)
            } else {
                dest.writeInt(0)
            }
            dest.writeInt(banks.size)
            banks.forEach { bank ->
                bank.writeToParcel(dest, 0)
            }
        }
    }

    /**
     * Cash-on-delivery kind: type 11, bit value 2048, with no icon and no bank list. Its parcel
     * layout is the header alone.
     */
    data class CashOnDelivery(
        override val drawableResId: Int = -1,
        override val stylizedDrawableResId: Int = DrawableRes.cashOnDeliveryStylized,
        override val stringResId: Int = StringRes.cashOnDelivery,
        override val type: Int = 11,
        override val value: Int = 2048,
        override val hasSupportedBanks: Boolean = false,
        override val isSupportPromotion: Boolean = false,
        override val supportMethod: SupportMethod? = null
    ) : PaymentMethod() {
        /**
         * Only isSupportPromotion and supportMethod can change here; the banks argument has no
         * field to land in.
         */
        override fun copy(
            banks: List<Bank>?,
            isSupportPromotion: Boolean?,
            supportMethod: SupportMethod?
        ): PaymentMethod {
            return copy(
                drawableResId = drawableResId,
                stylizedDrawableResId = stylizedDrawableResId,
                stringResId = stringResId,
                type = type,
                value = value,
                hasSupportedBanks = hasSupportedBanks,
                isSupportPromotion = isSupportPromotion ?: this.isSupportPromotion,
                supportMethod = supportMethod ?: this.supportMethod,
            )
        }

        companion object {

            @JvmField
            val CREATOR = object : Parcelable.Creator<CashOnDelivery> {

                // Reads exactly the header written by writeToParcel below.
                override fun createFromParcel(source: Parcel): CashOnDelivery {
                    return CashOnDelivery(
                        drawableResId = source.readInt(),
                        stylizedDrawableResId = source.readInt(),
                        stringResId = source.readInt(),
                        type = source.readInt(),
                        value = source.readInt(),
                        hasSupportedBanks = source.readInt() != 0,
                        isSupportPromotion = source.readInt() != 0,
                        supportMethod = if (source.readInt() != 0) SupportMethod.CREATOR.createFromParcel(
                            source
                        ) else null
                    )
                }

                override fun newArray(size: Int): Array<CashOnDelivery?> {
                    return arrayOfNulls(size)
                }
            }
        }

        override fun describeContents(): Int {
            return 0
        }

        override fun writeToParcel(dest: Parcel, flags: Int) {
            dest.writeInt(drawableResId)
            dest.writeInt(stylizedDrawableResId)
            dest.writeInt(stringResId)
            dest.writeInt(type)
            dest.writeInt(value)
            dest.writeInt(if (hasSupportedBanks) 1 else 0)
            dest.writeInt(if (isSupportPromotion) 1 else 0)
            if (supportMethod != null) {
                dest.writeInt(1)
                supportMethod.writeToParcel(dest, 0)
            } else {
                dest.writeInt(0)
            }
        }
    }

    /**
     * Kind with type 13 and bit value 8192, which is 2 to the 13th. It has no icon and no bank
     * list, and its parcel layout is the header alone.
     */
    data class SamsungPay(
        override val drawableResId: Int = -1,
        override val stylizedDrawableResId: Int = DrawableRes.samsungPayStylized,
        override val stringResId: Int = StringRes.samsungPay,
        override val type: Int = 13,
        override val value: Int = 8192,
        override val hasSupportedBanks: Boolean = false,
        override val isSupportPromotion: Boolean = false,
        override val supportMethod: SupportMethod? = null
    ) : PaymentMethod() {
        /**
         * As with the other bankless kinds, only the promotion flag and support data can be
         * replaced.
         */
        override fun copy(
            banks: List<Bank>?,
            isSupportPromotion: Boolean?,
            supportMethod: SupportMethod?
        ): PaymentMethod {
            return copy(
                drawableResId = drawableResId,
                stylizedDrawableResId = stylizedDrawableResId,
                stringResId = stringResId,
                type = type,
                value = value,
                hasSupportedBanks = hasSupportedBanks,
                isSupportPromotion = isSupportPromotion ?: this.isSupportPromotion,
                supportMethod = supportMethod ?: this.supportMethod,
            )
        }

        companion object {

            @JvmField
            val CREATOR = object : Parcelable.Creator<SamsungPay> {

                // Reads exactly the header, matching writeToParcel.
                override fun createFromParcel(source: Parcel): SamsungPay {
                    return SamsungPay(
                        drawableResId = source.readInt(),
                        stylizedDrawableResId = source.readInt(),
                        stringResId = source.readInt(),
                        type = source.readInt(),
                        value = source.readInt(),
                        hasSupportedBanks = source.readInt() != 0,
                        isSupportPromotion = source.readInt() != 0,
                        supportMethod = if (source.readInt() != 0) SupportMethod.CREATOR.createFromParcel(
                            source
                        ) else null
                    )
                }

                override fun newArray(size: Int): Array<SamsungPay?> {
                    return arrayOfNulls(size)
                }
            }
        }

        override fun describeContents(): Int {
            return 0
        }

        override fun writeToParcel(dest: Parcel, flags: Int) {
            dest.writeInt(drawableResId)
            dest.writeInt(stylizedDrawableResId)
            dest.writeInt(stringResId)
            dest.writeInt(type)
            dest.writeInt(value)
            dest.writeInt(if (hasSupportedBanks) 1 else 0)
            dest.writeInt(if (isSupportPromotion) 1 else 0)
            if (supportMethod != null) {
                dest.writeInt(1)
                supportMethod.writeToParcel(dest, 0)
            } else {
                dest.writeInt(0)
            }
        }
    }

    /**
     * Fallback that from() returns for any value without an exact single-flag match. Every numeric
     * default is -1. Unlike the other kinds, its constructor lists stringResId before
     * stylizedDrawableResId, and its parcel layout follows that order.
     */
    data class Unknown(
        override val drawableResId: Int = -1,
        override val stringResId: Int = -1,
        override val stylizedDrawableResId: Int = -1,
        override val type: Int = -1,
        override val value: Int = -1,
        override val hasSupportedBanks: Boolean = false,
        override val isSupportPromotion: Boolean = false,
        override val supportMethod: SupportMethod? = null
    ) : PaymentMethod() {
        /**
         * Returns this same instance and ignores all three arguments. Attaching banks, a promotion
         * flag or support data to an Unknown therefore leaves it unchanged, even though the base
         * two-argument copy calls this method.
         */
        override fun copy(
            banks: List<Bank>?,
            isSupportPromotion: Boolean?,
            supportMethod: SupportMethod?
        ): PaymentMethod {
            return this
        }

        companion object {

            @JvmField
            val CREATOR = object : Parcelable.Creator<Unknown> {

                // Reads stringResId second and stylizedDrawableResId third, matching this kind's
                // writeToParcel. Changing the order on only one side would swap the two resource
                // ids after a round trip.
                override fun createFromParcel(source: Parcel): Unknown {
                    return Unknown(
                        drawableResId = source.readInt(),
                        stringResId = source.readInt(),
                        stylizedDrawableResId = source.readInt(),
                        type = source.readInt(),
                        value = source.readInt(),
                        hasSupportedBanks = source.readInt() != 0,
                        isSupportPromotion = source.readInt() != 0,
                        supportMethod = if (source.readInt() != 0) SupportMethod.CREATOR.createFromParcel(
                            source
                        ) else null
                    )
                }

                override fun newArray(size: Int): Array<Unknown?> {
                    return arrayOfNulls(size)
                }
            }
        }

        override fun describeContents(): Int {
            return 0
        }

        /**
         * Writes stringResId before stylizedDrawableResId, the order Unknown's CREATOR expects.
         */
        override fun writeToParcel(dest: Parcel, flags: Int) {
            dest.writeInt(drawableResId)
            dest.writeInt(stringResId)
            dest.writeInt(stylizedDrawableResId)
            dest.writeInt(type)
            dest.writeInt(value)
            dest.writeInt(if (hasSupportedBanks) 1 else 0)
            dest.writeInt(if (isSupportPromotion) 1 else 0)
            if (supportMethod != null) {
                dest.writeInt(1)
                supportMethod.writeToParcel(dest, 0)
            } else {
                dest.writeInt(0)
            }
        }
    }

    /**
     * Kept by code shrinking like the class itself, so these constants and factories remain
     * reachable.
     */
    @Keep
    companion object {
        /**
         * Sequential kind ids; each one equals the default type of its subtype.
         */
        const val DOMESTIC_CARD_TYPE = 0
        const val INTERNATIONAL_CARD_TYPE = 1
        const val PAY_AT_STORE_TYPE = 2
        const val E_WALLET_TYPE = 3
        const val TOKEN_TYPE = 4
        const val INSTALLMENT_TYPE = 5
        const val QR_CODE_TYPE = 6
        const val APP_2_APP_TYPE = 7
        const val E_WALLET_ACCOUNT_TYPE = 8
        const val PAY_TRANSFER_TYPE = 9
        const val RECURRING_TYPE = 10
        const val COD_TYPE = 11
        const val SAMSUNG_PAY_TYPE = 13

        /**
         * Single-bit flags; each one equals the default value of its subtype. A raw mask combines
         * them with bitwise OR. For example, EWallet, DomesticCard and QRCode together make 1 + 2
         * + 64 = 67.
         */
        const val DOMESTIC_CARD_VALUE = 2
        const val INTERNATIONAL_CARD_VALUE = 4
        const val PAY_AT_STORE_VALUE = 8
        const val E_WALLET_VALUE = 1
        const val TOKEN_VALUE = 16
        const val INSTALLMENT_VALUE = 32
        const val QR_CODE_VALUE = 64
        const val APP_2_APP_VALUE = 128
        const val E_WALLET_ACCOUNT_VALUE = 256
        const val PAY_TRANSFER_VALUE = 512
        const val RECURRING_VALUE = 1024
        const val COD_VALUE = 2048
        const val SAMSUNG_PAY_VALUE = 8192

        // Bit flags tested against a raw payment method mask in get()
        private fun collectPaymentMethodValues() = listOf(
            E_WALLET_VALUE,
            DOMESTIC_CARD_VALUE,
            INTERNATIONAL_CARD_VALUE,
            PAY_AT_STORE_VALUE,
            TOKEN_VALUE,
            INSTALLMENT_VALUE,
            QR_CODE_VALUE,
            APP_2_APP_VALUE,
            PAY_TRANSFER_VALUE,
            RECURRING_VALUE,
            COD_VALUE,
            SAMSUNG_PAY_VALUE
        )

        /**
         * Maps one exact flag to a fresh subtype built with its defaults, so banks, supportMethod
         * and the other lists start empty or null. Only a single matching value works: from(2)
         * gives DomesticCard, while a combined mask such as 3, or 0, falls through to Unknown.
         */
        @JvmStatic
        fun from(value: Int): PaymentMethod = when (value) {
            DOMESTIC_CARD_VALUE -> DomesticCard()
            INTERNATIONAL_CARD_VALUE -> InternationalCard()
            PAY_AT_STORE_VALUE -> PayAtStore()
            E_WALLET_VALUE -> EWallet()
            TOKEN_VALUE -> Token()
            INSTALLMENT_VALUE -> Installment()
            QR_CODE_VALUE -> QRCode()
            APP_2_APP_VALUE -> AppToApp()
            PAY_TRANSFER_VALUE -> PayTransfer()
            RECURRING_VALUE -> Recurring()
            COD_VALUE -> CashOnDelivery()
            SAMSUNG_PAY_VALUE -> SamsungPay()
            else -> Unknown()
        }

        /**
         * Tests each flag from collectPaymentMethodValues against the mask and builds one default
         * instance per set bit, in that list's ascending order. For example, 67 has the bits 1, 2
         * and 64 set, giving [EWallet, DomesticCard, QRCode]. A mask of 0 gives an empty list, and
         * bits outside the twelve listed flags add nothing.
         */
        @JvmStatic
        fun get(rawPaymentMethod: Int): List<PaymentMethod> {
            return collectPaymentMethodValues().filter {
                // The infix and binds tighter than !=, so this reads as (it and rawPaymentMethod)
                // != 0.
                it and rawPaymentMethod != 0
            }.map {
                from(it)
            }
        }
    }

    /**
     * Reports TOKEN_TYPE, which is 4, for a Token whose tokenInfo has a non-empty paymentTokenId.
     * Every other case reports the stored type. That includes a Token with null tokenInfo or an
     * empty id, and an InternationalCard even when it holds a tokenInfo.
     */
    fun getPaymentMethodType() = when {
        // The is check smart-casts this to Token, which makes that subtype's tokenInfo reachable.
        // A null tokenInfo makes the id null, isNullOrEmpty true, and the condition false.
        this is Token && (tokenInfo?.paymentTokenId.isNullOrEmpty().not()) -> TOKEN_TYPE
        else -> type
    }

    /**
     * False when supportMethod is null or its flag resolves to null; otherwise it takes
     * supportMethod's disabledPaymentResult.
     */
    val disabledPaymentResult: Boolean get() {
        return this.supportMethod?.disabledPaymentResult ?: false

    }

    override fun equals(other: Any?) = if (other is PaymentMethod) {
        other.type == type
    } else {
        false
    }

    override fun hashCode(): Int {
        var result = type
        result = 31 * result + 31 * value
        return result
    }

    /**
     * True only when supportMethod's methodType equals PaymentType.INTERNAL and the kind is not
     * AppToApp. A null supportMethod compares null with INTERNAL and yields false.
     */
    val isInternal get() =
        supportMethod?.methodType == PaymentType.INTERNAL && this !is AppToApp

    /**
     * False when supportMethod is null or its isSupportedToken resolves to null; otherwise it
     * takes that flag.
     */
    fun isTokenSupported() = supportMethod?.isSupportedToken ?: false
}
