/*
 * Holds one payment system's description parsed from JSON by Gson and lets it travel between
 * Android components as a Parcelable. Every property is nullable with a null default, so keys
 * missing from the JSON stay null. writeToParcel and CREATOR.createFromParcel work as a pair. Each
 * nullable number or flag is written as a presence int followed by its value, and strings are
 * written directly. The reader must consume these slots in exactly the same order.
 */
package vn.wellaren.paymentsdk.data.model

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

data class PaymentSystemsInfo(
    @Expose @SerializedName("SystemType") val systemType: Int? = null,
    @Expose @SerializedName("SystemCode") val systemCode: String? = null,
    @Expose @SerializedName("PaymentSourceType") val paymentSourceType: Int? = null,
    @Expose @SerializedName("PaymentSourceTypeName") val paymentSourceTypeName: String? = null,
    @Expose @SerializedName("SystemID") val systemId: Int? = null,
    @Expose @SerializedName("EcoSystemId") val ecoSystemId: Int? = null,
    @Expose @SerializedName("QRStandardType") val qrStandardType: Int? = null,
    @Expose @SerializedName("ExInfo") val exInfo: String? = null,
    @Expose @SerializedName("IsDefault") val isDefault: Boolean? = null
) : Parcelable {

    /**
     * Each nullable Int takes two slots, 1 and then the value, or only 0 when null; for example
     * systemType = 5 writes 1, 5, while a null systemType writes just 0. Reordering or dropping a
     * write here shifts every later read in createFromParcel.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) = with(parcel) {
      if (systemType != null) {
        writeInt(1)
        writeInt(systemType)
      } else {
        writeInt(0)
      }
      writeString(systemCode)
      if (paymentSourceType != null) {
        writeInt(1)
        writeInt(paymentSourceType)
      } else {
        writeInt(0)
      }
      writeString(paymentSourceTypeName)
      if (systemId != null) {
        writeInt(1)
        writeInt(systemId)
      } else {
        writeInt(0)
      }

      if (ecoSystemId != null) {
        writeInt(1)
        writeInt(ecoSystemId)
      } else {
        writeInt(0)
      }

      if (qrStandardType != null) {
        writeInt(1)
        writeInt(qrStandardType)
      } else {
        writeInt(0)
      }

      writeString(exInfo)

      if (isDefault != null) {
        writeInt(1)
        // The Boolean is stored as an int after its presence flag, so true writes 1, 1, false
        // writes 1, 0, and null writes only 0.
        writeInt(if (isDefault) 1 else 0)
      } else {
        writeInt(0)
      }
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<PaymentSystemsInfo> {
        override fun createFromParcel(parcel: Parcel): PaymentSystemsInfo {
            // Kotlin evaluates these arguments top to bottom, which keeps each readInt pair and
            // readString aligned with the write order in writeToParcel.
            return PaymentSystemsInfo(
                systemType = if (parcel.readInt() != 0) parcel.readInt() else null,
                systemCode = parcel.readString(),
                paymentSourceType = if (parcel.readInt() != 0) parcel.readInt() else null,
                paymentSourceTypeName = parcel.readString(),
                systemId = if (parcel.readInt() != 0) parcel.readInt() else null,
                ecoSystemId = if (parcel.readInt() != 0) parcel.readInt() else null,
                qrStandardType = if (parcel.readInt() != 0) parcel.readInt() else null,
                exInfo = parcel.readString(),
                isDefault = if (parcel.readInt() != 0) (parcel.readInt() != 0) else null
            )
        }

        override fun newArray(size: Int): Array<PaymentSystemsInfo?> {
            return arrayOfNulls(size)
        }
    }

}
