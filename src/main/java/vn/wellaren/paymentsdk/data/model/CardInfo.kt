package vn.wellaren.paymentsdk.data.model

import android.os.Parcel
import android.os.Parcelable
import app.payment.ui.CardHelper
import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

/**
 * The card a payment is made with, sent in the enroll request. requireSaveCard is only local: it
 * decides whether the enroll also asks for TOKEN_CREATE.
 */
data class CardInfo(
    @Expose @SerializedName("BankCode") val bankCode: String = "",
    @Expose @SerializedName("CardNumber") val cardNumber: String = "",
    @Expose @SerializedName("CardHolderName") val cardHolderName: String = "",
    @Expose @SerializedName("CVV") val cvv: String = "",
    @Expose @SerializedName("CardType") val cardType: Int = -1,
    @Expose @SerializedName("ExpirationDate") val expirationDate: String = "",
    @Expose @SerializedName("IssuanceDate") val issuanceDate: String = "",
    @Expose @SerializedName("CardCode") val cardCode: String = "",
    val requireSaveCard: Boolean = false,
    @Expose @SerializedName("OnUsBankCode") val onUsBankCode: String? = null,
    @Expose @SerializedName("BankID") val bankId: Long = 0L,
    @Expose @SerializedName("InstallmentPeriod") val period: Int = 0
) : Parcelable {

    /**
     * What the fee request sends for the card: its first 8 characters, or the whole number when
     * it is shorter. For example, "4111111111111111" gives "41111111".
     */
    val cardPrefix: String
        get() = if (cardNumber.length >= 8) cardNumber.substring(0, 8) else cardNumber

    /**
     * The card number with all but the first 6 and last 4 digits masked, in groups of four.
     */
    val maskedCardNumber: String
        get() = CardHelper.maskCardNumber(cardNumber, "*")

    /**
     * The order here must match createFromParcel.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) = with(parcel) {
        writeString(bankCode)
        writeString(cardNumber)
        writeString(cardHolderName)
        writeString(cvv)
        writeInt(cardType)
        writeString(expirationDate)
        writeString(issuanceDate)
        writeString(cardCode)
        writeInt(if (requireSaveCard) 1 else 0)
        writeString(onUsBankCode)
        writeLong(bankId)
        writeInt(period)
    }

    override fun describeContents(): Int = 0

    /**
     * Builds a CardInfo one field at a time. Each setter returns a modified copy, so the result
     * must be used.
     */
    data class Builder(
        private val bankCode: String = "",
        private val cardNumber: String = "",
        private val cardHolderName: String = "",
        private val cvv: String = "",
        private val cardType: Int = -1,
        private val expirationDate: String = "",
        private val issuanceDate: String = "",
        private val cardCode: String = "",
        private val requireSaveCard: Boolean = false,
        private val onUsBankCode: String? = null,
        private val bankId: Long = 0L,
        private val period: Int = 0
    ) {
        fun bankCode(value: String) = copy(bankCode = value)

        fun cardNumber(value: String) = copy(cardNumber = value)

        fun cardHolderName(value: String) = copy(cardHolderName = value)

        fun cvv(value: String) = copy(cvv = value)

        fun cardType(value: Int) = copy(cardType = value)

        fun expirationDate(value: String) = copy(expirationDate = value)

        fun issuanceDate(value: String) = copy(issuanceDate = value)

        fun cardCode(value: String) = copy(cardCode = value)

        fun bankId(value: Long) = copy(bankId = value)

        fun period(value: Int) = copy(period = value)

        fun build() = CardInfo(
            bankCode, cardNumber, cardHolderName, cvv, cardType, expirationDate, issuanceDate,
            cardCode, requireSaveCard, onUsBankCode, bankId, period
        )
    }

    companion object CREATOR : Parcelable.Creator<CardInfo> {
        override fun createFromParcel(parcel: Parcel): CardInfo {
            return CardInfo(
                bankCode = parcel.readString().orEmpty(),
                cardNumber = parcel.readString().orEmpty(),
                cardHolderName = parcel.readString().orEmpty(),
                cvv = parcel.readString().orEmpty(),
                cardType = parcel.readInt(),
                expirationDate = parcel.readString().orEmpty(),
                issuanceDate = parcel.readString().orEmpty(),
                cardCode = parcel.readString().orEmpty(),
                requireSaveCard = parcel.readInt() != 0,
                onUsBankCode = parcel.readString(),
                bankId = parcel.readLong(),
                period = parcel.readInt()
            )
        }

        override fun newArray(size: Int): Array<CardInfo?> = arrayOfNulls(size)
    }
}
