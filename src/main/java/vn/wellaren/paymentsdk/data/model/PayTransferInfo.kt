/*
 * Describes a bank transfer target (bank, account, amount bounds and transfer type), filled from
 * JSON by Gson through the serialized names and passed between Android components as a Parcelable.
 * writeToParcel writes six strings, then each nullable amount and the type as an int presence flag
 * followed by the value only when present. createFromParcel reads that same sequence positionally,
 * so the field order on both sides must match.
 */
package vn.wellaren.paymentsdk.data.model

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

data class PayTransferInfo(
    @Expose
    @SerializedName("BankCode")
    val bankCode: String? = null,

    @Expose
    @SerializedName("BankName")
    val bankName: String? = null,

    @Expose
    @SerializedName("BankLogo")
    val bankLogo: String? = null,

    @Expose
    @SerializedName("AccountNo")
    val accountNo: String? = null,

    @Expose
    @SerializedName("AccountOwner")
    val accountOwner: String? = null,

    @Expose
    @SerializedName("Branch")
    val branch: String? = null,

    @Expose
    @SerializedName("MinAmount")
    val minAmount: Long? = null,

    @Expose
    @SerializedName("MaxAmount")
    val maxAmount: Long? = null,

    @Expose
    @SerializedName("Type")
    val type: PayTransferType? = PayTransferType.UNKNOWN
) : Parcelable {

    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(bankCode)
        dest.writeString(bankName)
        dest.writeString(bankLogo)
        dest.writeString(accountNo)
        dest.writeString(accountOwner)
        dest.writeString(branch)
        // A flag of 1 is followed by the long, and a flag of 0 stands alone. For example, a null
        // minAmount and a maxAmount of 5000000 give the ints 0 and 1, then the long 5000000.
        if (minAmount != null) {
            dest.writeInt(1)
            dest.writeLong(minAmount!!)
        } else {
            dest.writeInt(0)
        }
        if (maxAmount != null) {
            dest.writeInt(1)
            dest.writeLong(maxAmount!!)
        } else {
            dest.writeInt(0)
        }
        if (type != null) {
            dest.writeInt(1)
            // The enum travels as its constant name, so renaming a constant makes valueOf throw
            // when reading parcels written under the old name.
            dest.writeString(type!!.name)
        } else {
            dest.writeInt(0)
        }
    }

    companion object {

        @JvmField
        val CREATOR: Parcelable.Creator<PayTransferInfo> = object : Parcelable.Creator<PayTransferInfo> {

            override fun createFromParcel(parcel: Parcel): PayTransferInfo {
                // Arguments are positional in constructor order and must follow the write
                // sequence: six strings, then minAmount, maxAmount and type.
                return PayTransferInfo(
                    parcel.readString(),
                    parcel.readString(),
                    parcel.readString(),
                    parcel.readString(),
                    parcel.readString(),
                    parcel.readString(),
                    if (parcel.readInt() != 0) parcel.readLong() else null,
                    if (parcel.readInt() != 0) parcel.readLong() else null,
                    if (parcel.readInt() != 0) {
                        // The string read here is the non-null name written after a flag of 1.
                        PayTransferType.valueOf(parcel.readString()!!)
                    } else
                        null
                )
            }

            override fun newArray(newSize: Int): Array<PayTransferInfo?> {
                return arrayOfNulls(newSize)
            }
        }
    }
}
