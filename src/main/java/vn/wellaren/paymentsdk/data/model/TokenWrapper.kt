/*
 * Parcelable value describing a saved payment token (bank code, bank number, token id and logo
 * URL) with a short display string.
 */
package vn.wellaren.paymentsdk.data.model

import android.os.Parcel
import android.os.Parcelable

data class TokenWrapper(
    val bankCode: String = "",
    val bankNumber: String = "",
    val paymentTokenId: String = "",
    val logoUrl: String = "",
) : Parcelable {
    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<TokenWrapper> {
            // Null strings read back as empty, so a round trip never yields null fields.
            override fun createFromParcel(parcel: Parcel): TokenWrapper {
                return TokenWrapper(
                    parcel.readString().orEmpty(), parcel.readString().orEmpty(),
                    parcel.readString().orEmpty(), parcel.readString().orEmpty()
                )
            }

            override fun newArray(size: Int): Array<TokenWrapper?> {
                return arrayOfNulls(size)
            }
        }
    }

    /**
     * An empty token id shows as None; otherwise bankCode B1 and bankNumber 1234 show as B1 -
     * 1234.
     */
    override fun toString(): String {
        return if (paymentTokenId.isEmpty()) {
            "None"
        } else {
            "$bankCode - $bankNumber"
        }
    }

    /**
     * createFromParcel reads in this exact order; reordering either side mixes up the fields.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(bankCode)
        parcel.writeString(bankNumber)
        parcel.writeString(paymentTokenId)
        parcel.writeString(logoUrl)
    }

    override fun describeContents(): Int = 0
}
