package vn.wellaren.paymentsdk.data.model

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

/**
 * Reply of the order-info endpoint: the order's status, id and amount and, for a bank transfer,
 * the amount received so far.
 */
data class GetOrderInfoResponse(
    @Expose @SerializedName("OrderStatus") val orderStatus: OrderStatus? = null,
    @Expose @SerializedName("OrderID") val orderId: String? = null,
    @Expose @SerializedName("OrderCash") val orderCash: Double? = null,
    @Expose @SerializedName("ReceivedAmount") val receivedAmount: Double? = null
) : Parcelable {

    /**
     * The order here must match createFromParcel. The status goes by constant name, and nullable
     * values get a 1/0 presence flag.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) = with(parcel) {
        if (orderStatus != null) {
            writeInt(1)
            writeString(orderStatus.name)
        } else {
            writeInt(0)
        }
        writeString(orderId)
        if (orderCash != null) {
            writeInt(1)
            writeDouble(orderCash)
        } else {
            writeInt(0)
        }
        if (receivedAmount != null) {
            writeInt(1)
            writeDouble(receivedAmount)
        } else {
            writeInt(0)
        }
    }

    override fun describeContents(): Int = 0

    companion object CREATOR : Parcelable.Creator<GetOrderInfoResponse> {
        override fun createFromParcel(parcel: Parcel): GetOrderInfoResponse {
            return GetOrderInfoResponse(
                orderStatus = if (parcel.readInt() != 0) OrderStatus.valueOf(parcel.readString()!!) else null,
                orderId = parcel.readString(),
                orderCash = if (parcel.readInt() != 0) parcel.readDouble() else null,
                receivedAmount = if (parcel.readInt() != 0) parcel.readDouble() else null
            )
        }

        override fun newArray(size: Int): Array<GetOrderInfoResponse?> = arrayOfNulls(size)
    }
}
