/*
 * Models a saved payment token read from JSON and passed between Android components as a
 * Parcelable, with two derived views for display. cardType turns the token type into a number, and
 * maskedCardNumber hides digits of bankNumber through CardHelper. The parcel layout mixes plain
 * strings, presence-flagged values, an enum stored by name and a nested Bank written by its own
 * writeToParcel. createFromParcel reads these back in the same order.
 */
package vn.wellaren.paymentsdk.data.model

import app.payment.ui.CardHelper

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

data class PaymentToken(
    @Expose
    @SerializedName("BankCode") val bankCode: String? = null,
    @Expose @SerializedName("BankHolder") val bankHolder: String? = null,
    @Expose @SerializedName("BankNumber") val bankNumber: String? = null,
    @Expose @SerializedName("PaymentTokenID") val paymentTokenId: String? = null,
    @Expose @SerializedName("RequireCVV") val requireCvv: Boolean = false,
    @Expose @SerializedName("Status") val status: Int? = null,
    @Expose @SerializedName("Type") val tokenType: TokenType? = null,
    @Expose @SerializedName("LogoUrl") val logoUrl: String = "",
    val bank: Bank? = null,
    val isInternal: Boolean = false
) : Parcelable {

    /**
     * DOMESTIC_CARD gives 0, CREDIT_CARD gives 1, and any other type, including a null tokenType,
     * gives -1.
     */
    val cardType
        get() = when (tokenType) {
            TokenType.DOMESTIC_CARD -> 0
            TokenType.CREDIT_CARD -> 1
            else -> -1
        }
    /**
     * A null bankNumber is masked as an empty string rather than passed on as null.
     */
    val maskedCardNumber: String get() = CardHelper.maskCardNumber(this.bankNumber ?: "", "*")

    override fun writeToParcel(parcel: Parcel, flags: Int) = with(parcel) {
        writeString(bankCode)
        writeString(bankHolder)
        writeString(bankNumber)
        writeString(paymentTokenId)
        writeInt(if (requireCvv) 1 else 0)
        if (status != null) {
            writeInt(1)
            writeInt(status)
        } else {
            writeInt(0)
        }
        if (tokenType != null) {
            writeInt(1)
            // The enum is written by name and read back through TokenType.valueOf, so a stored
            // name that no longer matches a constant throws on read.
            writeString(tokenType.name)
        } else {
            writeInt(0)
        }
        writeString(logoUrl)
        if (bank != null) {
            writeInt(1)
            // Bank writes its own fields right after the flag, and Bank.CREATOR reads them back
            // from that same position.
            bank.writeToParcel(parcel, 0)
        } else {
            writeInt(0)
        }
        // isInternal is never null, so it takes a single slot with no presence flag, and it is the
        // last value createFromParcel reads.
        writeInt(if (isInternal) 1 else 0)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<PaymentToken> {
        override fun createFromParcel(parcel: Parcel): PaymentToken {
            return PaymentToken(
                bankCode = parcel.readString(),
                bankHolder = parcel.readString(),
                bankNumber = parcel.readString(),
                paymentTokenId = parcel.readString(),
                requireCvv = parcel.readInt() != 0,
                status = if (parcel.readInt() != 0) parcel.readInt() else null,
                tokenType = if (parcel.readInt() != 0) TokenType.valueOf(parcel.readString()!!)
                else null,
                logoUrl = parcel.readString()!!,
                bank = if (parcel.readInt() != 0) Bank.CREATOR.createFromParcel(parcel)
                else null,
                isInternal = parcel.readInt() != 0
            )
        }

        override fun newArray(size: Int): Array<PaymentToken?> {
            return arrayOfNulls(size)
        }
    }
}
