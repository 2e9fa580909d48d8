package vn.wellaren.model;

import kotlin.jvm.internal.Intrinsics;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * The merchant's order as the merchant converter hands it to the SDK: the encoded order info, its
 * checksum and the cash amount. Screens pass it in Bundles and the preferences keep it as JSON.
 */
public final class Order implements Parcelable {
    public static final Parcelable.Creator<Order> CREATOR = new Creator();

    @Expose
    @SerializedName("OrderInfo")
    public final String orderInfo;

    @Expose
    @SerializedName("CheckSum")
    public final String checksum;

    @Expose
    @SerializedName("CashAmount")
    public final double cashAmount;

    public Order(String orderInfo, String checksum, double cashAmount) {
        Intrinsics.checkNotNullParameter(orderInfo, "orderInfo");
        Intrinsics.checkNotNullParameter(checksum, "checksum");
        this.orderInfo = orderInfo;
        this.checksum = checksum;
        this.cashAmount = cashAmount;
    }

    public final String getOrderInfo() {
        return this.orderInfo;
    }

    public final String getChecksum() {
        return this.checksum;
    }

    public final double getCashAmount() {
        return this.cashAmount;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Creator reads the two strings and then the amount, in this order.
     */
    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        Intrinsics.checkNotNullParameter(parcel, "parcel");
        parcel.writeString(this.orderInfo);
        parcel.writeString(this.checksum);
        parcel.writeDouble(this.cashAmount);
    }

    public static final class Creator implements Parcelable.Creator<Order> {
        @Override
        public Order createFromParcel(Parcel parcel) {
            Intrinsics.checkNotNullParameter(parcel, "in");
            return new Order(parcel.readString(), parcel.readString(), parcel.readDouble());
        }

        @Override
        public Order[] newArray(int size) {
            return new Order[size];
        }
    }
}
