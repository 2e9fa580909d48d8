package vn.wellaren.paymentsdk.data.model

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

/**
 * Installment part of a quoted fee: the period, in months, the fee was computed for, and the
 * amount of each period's payment (shown on the checkout).
 */
data class InstallmentFeeInfo(
    @Expose @SerializedName("InstallmentPeriod") val installmentPeriod: Int? = null,
    @Expose @SerializedName("BankInstallmentPeriodAmount") val bankInstallmentPeriodAmount: Double? = null
) : Parcelable {

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // A 1/0 presence flag, then the value when there is one.
        if (installmentPeriod != null) {
            parcel.writeInt(1)
            parcel.writeInt(installmentPeriod)
        } else {
            parcel.writeInt(0)
        }
        if (bankInstallmentPeriodAmount != null) {
            parcel.writeInt(1)
            parcel.writeDouble(bankInstallmentPeriodAmount)
        } else {
            parcel.writeInt(0)
        }
    }

    override fun describeContents(): Int = 0

    companion object CREATOR : Parcelable.Creator<InstallmentFeeInfo> {
        override fun createFromParcel(parcel: Parcel): InstallmentFeeInfo =
            InstallmentFeeInfo(
                if (parcel.readInt() != 0) parcel.readInt() else null,
                if (parcel.readInt() != 0) parcel.readDouble() else null
            )

        override fun newArray(size: Int): Array<InstallmentFeeInfo?> = arrayOfNulls(size)
    }
}
