/*
 * Holds two optional nested records, read from the JSON keys "RecurringInfo" and
 * "PayTransferInfo", and carries them as a Parcelable. Each is written as a 1 or 0 presence int,
 * followed by the nested object's own fields only when present. createFromParcel reads each flag
 * and, only if it is non-zero, hands the parcel to that type's CREATOR, so recurring info must
 * stay first on both sides.
 */
package vn.wellaren.paymentsdk.data.model

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

data class PreOrderInfoEx(
    @Expose
    @SerializedName("RecurringInfo")
    val recurringInfo: RecurringInfo? = null,

    @Expose
    @SerializedName("PayTransferInfo")
    val payTransferInfo: PayTransferInfo? = null
) : Parcelable {
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // Each nested value is written as a presence flag followed by its own fields
        if (recurringInfo != null) {
            parcel.writeInt(1)
            recurringInfo.writeToParcel(parcel, 0)
        } else {
            parcel.writeInt(0)
        }
        if (payTransferInfo != null) {
            parcel.writeInt(1)
            payTransferInfo.writeToParcel(parcel, 0)
        } else {
            parcel.writeInt(0)
        }
    }

    override fun describeContents(): Int = 0

    /**
     * Naming the companion CREATOR gives the outer class the static CREATOR field that Android
     * needs to rebuild it.
     */
    companion object CREATOR : Parcelable.Creator<PreOrderInfoEx> {
        override fun createFromParcel(parcel: Parcel): PreOrderInfoEx {
            // A zero flag yields null and reads nothing more, so the next flag is read at the
            // right position.
            return PreOrderInfoEx(
                if (parcel.readInt() != 0) {
                    RecurringInfo.CREATOR.createFromParcel(parcel) as RecurringInfo
                } else {
                    null
                },
                if (parcel.readInt() != 0) {
                    PayTransferInfo.CREATOR.createFromParcel(parcel) as PayTransferInfo
                } else {
                    null
                }
            )
        }

        override fun newArray(size: Int): Array<PreOrderInfoEx?> {
            return arrayOfNulls(size)
        }
    }

}
