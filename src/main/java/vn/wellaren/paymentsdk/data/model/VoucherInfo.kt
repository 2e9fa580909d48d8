/*
 * Holds one voucher that Gson builds from JSON under the PascalCase keys in SerializedName, and
 * that Android can carry between components as a Parcelable. writeToParcel puts the fields into a
 * Parcel in constructor order, and Creator.createFromParcel reads them back in that same order.
 * CREATOR is how the framework finds that Creator. isUserInputVoucher is the one field with no
 * Gson annotations.
 */
package vn.wellaren.paymentsdk.data.model

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

data class VoucherInfo(
    @Expose
    @SerializedName("Code")
    val code: String? = null,
    @Expose
    @SerializedName("Amount")
    val amount: Double? = null,
    @Expose
    @SerializedName("BannerUrl")
    val bannerUrl: String? = null,
    @Expose
    @SerializedName("FullName")
    val fullName: String? = null,
    @Expose
    @SerializedName("ShortName")
    val shortName: String? = null,
    @Expose
    @SerializedName("Description")
    val description: String? = null,
    @Expose
    @SerializedName("ItemName")
    val itemName: String? = null,
    @Expose
    @SerializedName("ItemCode")
    val itemCode: String? = null,
    @Expose
    @SerializedName("Type")
    val type: Int? = null,
    @Expose
    @SerializedName("Issuer")
    val issuer: String? = null,
    @Expose
    @SerializedName("Provider")
    val provider: String? = null,
    @Expose
    @SerializedName("VoucherExInfo")
    val voucherExInfo: Map<String, String>? = null,
    @Expose
    @SerializedName("IsEnable")
    val isEnable: Boolean? = null,
    @Expose
    @SerializedName("ErrorMessage")
    val errorMessage: String? = null,
    val isUserInputVoucher: Boolean = false
) : Parcelable {

    /**
     * Field order here must match createFromParcel exactly. Each nullable Double, Int, Map or
     * Boolean is preceded by a flag int (1 present, 0 null), because Parcel has no null primitive;
     * strings rely on writeString accepting null.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(code)
        // For example, amount 50000.0 writes 1 then 50000.0, while a null amount writes only 0.
        amount?.also {
            dest.writeInt(1);
            dest.writeDouble(amount)
        } ?: kotlin.run {
            dest.writeInt(0);
        }
        dest.writeString(bannerUrl)
        dest.writeString(fullName)
        dest.writeString(shortName)
        dest.writeString(description)
        dest.writeString(itemName)
        dest.writeString(itemCode)
        type?.also {
            dest.writeInt(1);
            dest.writeInt(type)
        } ?: kotlin.run {
            dest.writeInt(0);
        }
        dest.writeString(issuer)
        dest.writeString(provider)
        // The map is laid out as the flag, then the entry count, then each key and value string in
        // the map's iteration order.
        voucherExInfo?.also {
            dest.writeInt(1);
            dest.writeInt(it.size)
            it.forEach { (key, value) ->
                dest.writeString(key)
                dest.writeString(value)
            }
        } ?: kotlin.run {
            dest.writeInt(0);
        }
        isEnable?.also {
            dest.writeInt(1);
            // After the presence flag the Boolean is stored as 1 or 0, so null, false and true
            // stay distinct.
            dest.writeInt(if (it) 1 else 0)
        } ?: kotlin.run {
            dest.writeInt(0);
        }
        dest.writeString(errorMessage)
        // This field is never null, so it is written as 1 or 0 with no presence flag.
        dest.writeInt(if (isUserInputVoucher) 1 else 0)
    }

    override fun describeContents(): Int {
        return 0
    }

    class Creator : Parcelable.Creator<VoucherInfo> {
        @Suppress("UNCHECKED_CAST")
        override fun createFromParcel(parcel: Parcel): VoucherInfo {
            // The arguments are positional and follow the write order, so one extra or missing
            // read shifts every later field.
            return VoucherInfo(
                parcel.readString(),
                if (parcel.readInt() != 0)
                    parcel.readDouble()
                else
                    null,
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                if (parcel.readInt() != 0)
                    parcel.readInt()
                else
                    null,
                parcel.readString(),
                parcel.readString(),
                if (parcel.readInt() != 0) {
                    // entry count is written before the key/value pairs
                    var nb = parcel.readInt()
                    // With a count of 2, four strings are read as key, value, key, value; a
                    // repeated key keeps only its last value, and LinkedHashMap keeps the written
                    // order.
                    LinkedHashMap<String?, String?>(nb).apply {
                        while (nb != 0) {
                            put(parcel.readString(), parcel.readString())
                            nb -= 1
                        }
                    } as Map<String, String>
                } else
                    null,
                if (parcel.readInt() != 0)
                    parcel.readInt() != 0
                else
                    null,
                parcel.readString(),
                parcel.readInt() != 0
            )
        }

        /**
         * newArray only allocates; the framework fills the slots.
         */
        override fun newArray(size: Int): Array<VoucherInfo?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<VoucherInfo> = Creator()
    }
}
