/*
 * Carries one card kind through a Parcel so it can move with its Bank. writeToParcel writes the
 * eight fields in a fixed order and createFromParcel reads them back in that same order. Bank
 * writes its settings as a count and then calls this writeToParcel on each with flags 0, and reads
 * them back through this CREATOR. Nullable strings go through writeString and readString, so a
 * null code or prefix list comes back as null.
 */
package vn.wellaren.paymentsdk.data.model

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

/**
 * One card kind a bank accepts. bankSettings and requiredBankSettings are InputField masks (the
 * fields shown and the ones required); identificationNumber and banNumber are comma-separated
 * card-number prefixes, and cardNumberLength the comma-separated valid lengths.
 */
data class CardSetting(
    @Expose @SerializedName("CardCode") val cardCode: String? = null,
    @Expose @SerializedName("BankType") val bankType: Int? = null,
    @Expose @SerializedName("BankSettings") val bankSettings: Int = 0,
    @Expose @SerializedName("RequiredBankSettings") val requiredBankSettings: Int = 0,
    @Expose @SerializedName("IdentificationNumber") val identificationNumber: String? = null,
    @Expose @SerializedName("BanNumber") val banNumber: String? = null,
    @Expose @SerializedName("CardNumberLength") val cardNumberLength: String? = null,
    @Expose @SerializedName("IsInternal") val isInternal: Boolean = false
) : Parcelable {

    /**
     * The order here must match createFromParcel. bankType has a 1/0 presence flag.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) = with(parcel) {
        writeString(cardCode)
        // A null bankType writes only the 0 flag and no value, so the reader reads a single int
        // for it; for example, bankType 2 writes 1 and then 2, and is read back as 2.
        if (bankType != null) {
            writeInt(1)
            writeInt(bankType)
        } else {
            writeInt(0)
        }
        writeInt(bankSettings)
        writeInt(requiredBankSettings)
        writeString(identificationNumber)
        writeString(banNumber)
        writeString(cardNumberLength)
        // The Boolean travels as 1 or 0, and the reader treats any nonzero value as true.
        writeInt(if (isInternal) 1 else 0)
    }

    override fun describeContents(): Int = 0

    companion object CREATOR : Parcelable.Creator<CardSetting> {
        override fun createFromParcel(parcel: Parcel): CardSetting {
            // There must be one read for each write, in the same order. A shifted read would put
            // every later field in the wrong place, and because Bank reads its settings one after
            // another, it would also break the settings that follow.
            return CardSetting(
                cardCode = parcel.readString(),
                bankType = if (parcel.readInt() != 0) parcel.readInt() else null,
                bankSettings = parcel.readInt(),
                requiredBankSettings = parcel.readInt(),
                identificationNumber = parcel.readString(),
                banNumber = parcel.readString(),
                cardNumberLength = parcel.readString(),
                isInternal = parcel.readInt() != 0
            )
        }

        override fun newArray(size: Int): Array<CardSetting?> = arrayOfNulls(size)
    }
}
