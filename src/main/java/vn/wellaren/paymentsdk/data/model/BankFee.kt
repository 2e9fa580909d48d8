package vn.wellaren.paymentsdk.data.model

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

/**
 * A fee quote for a card: the fee details sent with the enroll, the installment period they were
 * computed for, the total fee and the on-us bank code the card request carries.
 */
data class BankFee(
    @Expose @SerializedName("FeeInfo") val feeInfo: FeeInfo = FeeInfo(),
    @Expose @SerializedName("InstallmentFeeInfo") val installmentFeeInfo: InstallmentFeeInfo? = null,
    @Expose @SerializedName("FeeTotal") val feeTotal: Double? = null,
    @Expose @SerializedName("OnUsBankCode") val onUsBankCode: String? = null
) : Parcelable {

    /**
     * The order here must match createFromParcel; nullable parts get a 1/0 presence flag.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) = with(parcel) {
        feeInfo.writeToParcel(parcel, 0)
        if (installmentFeeInfo != null) {
            writeInt(1)
            installmentFeeInfo.writeToParcel(parcel, 0)
        } else {
            writeInt(0)
        }
        if (feeTotal != null) {
            writeInt(1)
            writeDouble(feeTotal)
        } else {
            writeInt(0)
        }
        writeString(onUsBankCode)
    }

    override fun describeContents(): Int = 0

    companion object CREATOR : Parcelable.Creator<BankFee> {
        override fun createFromParcel(parcel: Parcel): BankFee {
            return BankFee(
                feeInfo = FeeInfo.CREATOR.createFromParcel(parcel),
                installmentFeeInfo = if (parcel.readInt() != 0) InstallmentFeeInfo.CREATOR.createFromParcel(parcel) else null,
                feeTotal = if (parcel.readInt() != 0) parcel.readDouble() else null,
                onUsBankCode = parcel.readString()
            )
        }

        override fun newArray(size: Int): Array<BankFee?> = arrayOfNulls(size)
    }
}
