/*
 * Carries the fee details for a payment. Every field is private and nullable, so absent values
 * stay null through Gson and the Parcel alike. writeToParcel flattens the fields in a fixed order,
 * and the CREATOR companion reads them back in the same order. The nested InstallmentFeeInfo is
 * delegated to its own parcel code.
 */
package vn.wellaren.paymentsdk.data.model

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

data class FeeInfo(
    @SerializedName("DepositFee")
    @Expose
    private val depositFee: Double? = null,
    @SerializedName("PartnerFee")
    @Expose
    private val partnerFee: Double? = null,
    @SerializedName("PartnerFeeFormular")
    @Expose
    private val partnerFeeFormula: String? = null,
    @SerializedName("InstallmentFeeInfo")
    @Expose
    private val installmentFeeInfo: InstallmentFeeInfo? = null,
    @SerializedName("OnUsBankCode")
    @Expose
    private val onUsBankCode: String? = null,
    @SerializedName("FeeInfoEx")
    @Expose
    private val feeInfoEx: Map<String, String>? = null
) : Parcelable {

    /**
     * BankFee carries this in Bundles. The order here must match createFromParcel: nullable
     * values get a 1/0 presence flag, and the map is written as a count and key/value pairs.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) = with(parcel) {
        // Iterating listOf fixes the order as deposit first, then partner, matching the two reads
        // in createFromParcel. For example, depositFee 5000.0 with partnerFee null writes 1,
        // 5000.0, 0.
        listOf(depositFee, partnerFee).forEach {
            if (it != null) {
                writeInt(1)
                writeDouble(it)
            } else {
                writeInt(0)
            }
        }
        // Strings need no flag, because writeString accepts null and readString returns it as
        // null.
        writeString(partnerFeeFormula)
        if (installmentFeeInfo != null) {
            writeInt(1)
            // The nested object writes its own fields here, so its CREATOR must read exactly what
            // it writes, or every read after it shifts.
            installmentFeeInfo.writeToParcel(parcel, 0)
        } else {
            writeInt(0)
        }
        writeString(onUsBankCode)
        if (feeInfoEx != null) {
            writeInt(1)
            // The map {"a":"1"} writes 1, 1, "a", "1". An empty map writes 1, 0 and comes back
            // empty, which stays distinct from null, written as 0.
            writeInt(feeInfoEx.size)
            feeInfoEx.forEach { (key, value) ->
                writeString(key)
                writeString(value)
            }
        } else {
            writeInt(0)
        }
    }

    override fun describeContents(): Int = 0

    /**
     * Naming the companion CREATOR makes Kotlin emit the static CREATOR field that Parcelable
     * requires.
     */
    companion object CREATOR : Parcelable.Creator<FeeInfo> {
        override fun createFromParcel(parcel: Parcel): FeeInfo {
            return FeeInfo(
                depositFee = if (parcel.readInt() != 0) parcel.readDouble() else null,
                partnerFee = if (parcel.readInt() != 0) parcel.readDouble() else null,
                partnerFeeFormula = parcel.readString(),
                installmentFeeInfo = if (parcel.readInt() != 0) InstallmentFeeInfo.CREATOR.createFromParcel(parcel) else null,
                onUsBankCode = parcel.readString(),
                feeInfoEx = if (parcel.readInt() != 0) {
                    // LinkedHashMap keeps the entries in the order they were written. A null key
                    // or value read back becomes an empty string through orEmpty.
                    LinkedHashMap<String, String>().apply {
                        repeat(parcel.readInt()) {
                            put(parcel.readString().orEmpty(), parcel.readString().orEmpty())
                        }
                    }
                } else {
                    null
                }
            )
        }

        /**
         * newArray returns an array of nulls of the requested size.
         */
        override fun newArray(size: Int): Array<FeeInfo?> = arrayOfNulls(size)
    }
}
