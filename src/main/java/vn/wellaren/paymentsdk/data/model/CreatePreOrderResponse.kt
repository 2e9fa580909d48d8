/*
 * Carries the pre-order creation response, mapped from JSON keys by Gson, and makes it Parcelable
 * so it can pass between Android components. The secondary constructor reads values in exactly the
 * order writeToParcel writes them. That order is ten scalar values, then four optional objects.
 * Each optional object is preceded by an int flag that is 1 when present and 0 when absent. The
 * CREATOR companion sends unparcelling to that constructor, so any new field must be written and
 * read at the same position in both.
 */
package vn.wellaren.paymentsdk.data.model

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import java.util.ArrayList
import java.util.Date

data class CreatePreOrderResponse(

    @SerializedName("CashAmount")
    @Expose
    val cashAmount: Double = .0,

    @SerializedName("ItemCode")
    @Expose
    val itemCode: String? = null,

    @SerializedName("OrderID")
    @Expose
    val orderId: String? = null,

    @SerializedName("PaymentCode")
    @Expose
    val paymentCode: String? = null,

    @SerializedName("PaymentExpired")
    @Expose
    val paymentExpired: Date? = null,

    @SerializedName("PaymentURL")
    @Expose
    val paymentUrl: String = "",

    @SerializedName("PreOrderDesc")
    @Expose
    val preOrderDesc: String? = null,

    @SerializedName("PreOrderIDChecksum")
    @Expose
    val preOrderIDChecksum: String? = null,

    @SerializedName("PreOrderID")
    @Expose
    val preOrderId: String? = null,

    @SerializedName("PayTransferRefNo")
    @Expose
    val payTransferRefNo: String? = null,

    @SerializedName("QRInfo")
    @Expose
    val supportedQRs: List<SupportedQR>? = null,

    @SerializedName("AppSupports")
    @Expose
    val supportedApps: List<SupportedApp>? = null,

    @SerializedName("TokenType")
    @Expose
    val tokenType: TokenType? = null,

    @SerializedName("InfoEx")
    @Expose
    val infoEx: PreOrderInfoEx? = null,
) : Parcelable {
    /**
     * The !! on the paymentUrl read relies on writeToParcel always writing the non-null
     * paymentUrl. The Date comes back through readSerializable, which restores null when null was
     * written.
     */
    constructor(parcel: Parcel) : this(
        parcel.readDouble(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readSerializable() as Date?,
        parcel.readString()!!,
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        if (parcel.readInt() != 0) {
            // The size is read only after a flag of 1. For example, two QRs are parcelled as 1, 2,
            // and then two entries, so reading consumes the flag, the size 2, and two
            // createFromParcel calls.
            val size = parcel.readInt()
            ArrayList<SupportedQR>(size).apply {
                repeat(size) { add(SupportedQR.CREATOR.createFromParcel(parcel) as SupportedQR) }
            }
        } else {
            null
        },
        if (parcel.readInt() != 0) {
            val size = parcel.readInt()
            ArrayList<SupportedApp>(size).apply {
                repeat(size) { add(SupportedApp.CREATOR.createFromParcel(parcel) as SupportedApp) }
            }
        } else {
            null
        },
        if (parcel.readInt() != 0) {
            // TokenType is rebuilt from its constant name with valueOf, which throws
            // IllegalArgumentException if the name matches no constant.
            TokenType.valueOf(parcel.readString()!!)
        } else {
            null
        },

        if (parcel.readInt() != 0) {
            // A single object follows its flag with no size before it.
            PreOrderInfoEx.CREATOR.createFromParcel(parcel) as PreOrderInfoEx
        } else {
            null
        },
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeDouble(cashAmount)
        parcel.writeString(itemCode)
        parcel.writeString(orderId)
        parcel.writeString(paymentCode)
        // writeSerializable also accepts a null Date, so this slot needs no flag.
        parcel.writeSerializable(paymentExpired)
        parcel.writeString(paymentUrl)
        parcel.writeString(preOrderDesc)
        parcel.writeString(preOrderIDChecksum)
        parcel.writeString(preOrderId)
        parcel.writeString(payTransferRefNo)

        val supportedQR = supportedQRs
        if (supportedQR != null) {
            parcel.writeInt(1)
            parcel.writeInt(supportedQR.size)
            for (qr in supportedQR) {
                // Each element's writeToParcel must match what SupportedQR.CREATOR reads back, or
                // every later value is read out of step.
                qr.writeToParcel(parcel, 0)
            }
        } else {
            parcel.writeInt(0)
        }

        val supportApp = supportedApps
        if (supportApp != null) {
            parcel.writeInt(1)
            parcel.writeInt(supportApp.size)
            for (app in supportApp) {
                app.writeToParcel(parcel, 0)
            }
        } else {
            parcel.writeInt(0)
        }

        val tokenTypeVal = tokenType
        if (tokenTypeVal != null) {
            parcel.writeInt(1)
            // The enum is stored as its name string, which valueOf in the constructor turns back
            // into the constant.
            parcel.writeString(tokenTypeVal.name)
        } else {
            parcel.writeInt(0)
        }

        val infoExVal = infoEx
        if (infoExVal != null) {
            parcel.writeInt(1)
            infoExVal.writeToParcel(parcel, 0)
        } else {
            parcel.writeInt(0)
        }

    }

    override fun describeContents(): Int = 0

    /**
     * Naming the companion CREATOR gives the class the static CREATOR field that Android's
     * Parcelable loading looks up.
     */
    companion object CREATOR : Parcelable.Creator<CreatePreOrderResponse> {
        override fun createFromParcel(parcel: Parcel): CreatePreOrderResponse {
            return CreatePreOrderResponse(parcel)
        }

        override fun newArray(size: Int): Array<CreatePreOrderResponse?> {
            return arrayOfNulls(size)
        }
    }
}
