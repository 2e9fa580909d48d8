/*
 * A recurring payment plan that Gson maps from JSON and Android can pass in a Parcel.
 * writeToParcel and the Parcel constructor share one field order, and each nullable number or enum
 * is preceded by a presence int, so an amount of 150.0 writes 1 then 150.0 while a null amount
 * writes only 0.
 */
package vn.wellaren.paymentsdk.data.model

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

data class RecurringInfo(
    @Expose
    @SerializedName("ContractNo")
    val contractNo: String? = null,
    @Expose
    @SerializedName("Amount")
    val amount: Double? = null,
    @Expose
    @SerializedName("StartDate")
    val startDate: String? = null,
    @Expose
    @SerializedName("RecurringType")
    val recurringType: RecurringType? = null,
    @Expose
    @SerializedName("RecurringValue")
    val recurringValue: Int? = null
) : Parcelable {
    /**
     * Reads in exactly the order writeToParcel wrote; valueOf throws if the stored name matches no
     * RecurringType constant.
     */
    constructor(parcel: Parcel) : this(
        parcel.readString(),
        if (parcel.readInt() == 0) null else parcel.readDouble(),
        parcel.readString(),
        if (parcel.readInt() == 0) null else RecurringType.valueOf(parcel.readString()!!),
        if (parcel.readInt() == 0) null else parcel.readInt()
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(contractNo)
        if (amount != null) {
            parcel.writeInt(1)
            parcel.writeDouble(amount)
        } else {
            parcel.writeInt(0)
        }
        parcel.writeString(startDate)
        // The enum travels by name, so reordering its constants keeps parcels readable but changes
        // what getType returns.
        if (recurringType != null) {
            parcel.writeInt(1)
            parcel.writeString(recurringType.name)
        } else {
            parcel.writeInt(0)
        }
        if (recurringValue != null) {
            parcel.writeInt(1)
            parcel.writeInt(recurringValue)
        } else {
            parcel.writeInt(0)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    // Maps the first two recurring types to 0 and 1, anything else to -1
    fun getType(): Int {
        return when (recurringType?.ordinal) {
            0 -> 0
            1 -> 1
            else -> -1
        }
    }

    /**
     * Named CREATOR so Android finds the static CREATOR field it uses to rebuild instances from a
     * Parcel.
     */
    companion object CREATOR : Parcelable.Creator<RecurringInfo> {
        override fun createFromParcel(parcel: Parcel): RecurringInfo {
            return RecurringInfo(parcel)
        }

        override fun newArray(size: Int): Array<RecurringInfo?> {
            return arrayOfNulls(size)
        }
    }
}
