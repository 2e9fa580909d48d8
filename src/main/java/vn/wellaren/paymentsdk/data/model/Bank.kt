package vn.wellaren.paymentsdk.data.model

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

/**
 * A bank supported for a payment method. minAmount and maxAmount bound an installment payment and
 * periods lists the installment months as strings. The two valid* flags are not in the JSON: they
 * start true and the installment check (PaymentMethod.Installment) sets them for the order amount.
 * hasPromotion, not in the JSON either, marks a bank the shop's promotion rules name
 * (PromotionFilterTransformer).
 */
data class Bank @JvmOverloads constructor(
    @Expose @SerializedName("BankID") val bankId: Long? = null,
    @Expose @SerializedName("BankCode") val bankCode: String = "",
    @Expose @SerializedName("BankName") val bankName: String = "",
    @Expose @SerializedName("LogoUrl") val logoUrl: String = "",
    @Expose @SerializedName("MinAmount") val minAmount: Double? = null,
    @Expose @SerializedName("MaxAmount") val maxAmount: Double? = null,
    @Expose @SerializedName("Periods") val periods: List<String> = emptyList(),
    @Expose @SerializedName("IsInternal") val isInternal: Boolean = false,
    @Expose @SerializedName("CardSettings") val cardSettings: List<CardSetting> = emptyList(),
    val validMinAmountInstallment: Boolean = true,
    val validMaxAmountInstallment: Boolean = true,
    val hasPromotion: Boolean = false
) : Parcelable {

    /**
     * The order here must match createFromParcel. Nullable numbers get a 1/0 presence flag, and
     * the card settings are written as a count followed by each setting.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) = with(parcel) {
        if (bankId != null) {
            writeInt(1)
            writeLong(bankId)
        } else {
            writeInt(0)
        }
        writeString(bankCode)
        writeString(bankName)
        writeString(logoUrl)
        if (minAmount != null) {
            writeInt(1)
            writeDouble(minAmount)
        } else {
            writeInt(0)
        }
        if (maxAmount != null) {
            writeInt(1)
            writeDouble(maxAmount)
        } else {
            writeInt(0)
        }
        writeStringList(periods)
        writeInt(if (isInternal) 1 else 0)
        writeInt(cardSettings.size)
        cardSettings.forEach { it.writeToParcel(parcel, 0) }
        writeInt(if (validMinAmountInstallment) 1 else 0)
        writeInt(if (validMaxAmountInstallment) 1 else 0)
        writeInt(if (hasPromotion) 1 else 0)
    }

    override fun describeContents(): Int = 0

    companion object CREATOR : Parcelable.Creator<Bank> {
        override fun createFromParcel(parcel: Parcel): Bank {
            return Bank(
                bankId = if (parcel.readInt() != 0) parcel.readLong() else null,
                bankCode = parcel.readString().orEmpty(),
                bankName = parcel.readString().orEmpty(),
                logoUrl = parcel.readString().orEmpty(),
                minAmount = if (parcel.readInt() != 0) parcel.readDouble() else null,
                maxAmount = if (parcel.readInt() != 0) parcel.readDouble() else null,
                periods = parcel.createStringArrayList().orEmpty(),
                isInternal = parcel.readInt() != 0,
                cardSettings = ArrayList<CardSetting>().apply {
                    for (i in 0 until parcel.readInt()) {
                        add(CardSetting.CREATOR.createFromParcel(parcel))
                    }
                },
                validMinAmountInstallment = parcel.readInt() != 0,
                validMaxAmountInstallment = parcel.readInt() != 0,
                hasPromotion = parcel.readInt() != 0
            )
        }

        override fun newArray(size: Int): Array<Bank?> = arrayOfNulls(size)
    }
}
