/*
 * Carries the outcome of a payment as an immutable Parcelable value: a group type, a total amount,
 * optional order info and a required response object. Only response is checked non-null. orderInfo
 * may be null, so the parcel format adds a presence flag for it. A second constructor takes a mask
 * that can force orderInfo to null.
 */
package app.payment;

import android.os.Parcel;
import android.os.Parcelable;

import vn.wellaren.paymentsdk.data.model.GetOrderInfoResponse;
import vn.wellaren.paymentsdk.data.model.ResponseObject;

import kotlin.jvm.internal.Intrinsics;

public final class PaymentResult implements Parcelable {

    public final int groupType;

    public final double totalAmount;

    public final GetOrderInfoResponse orderInfo;

    public final ResponseObject response;

    /**
     * @param groupType   group type
     * @param totalAmount total amount
     * @param orderInfo   an instance of GetOrderInfoResponse
     * @param response    an instance of ResponseObject
     */
    public PaymentResult(int groupType, double totalAmount, GetOrderInfoResponse orderInfo, ResponseObject response) {
        Intrinsics.checkNotNullParameter(response, "response");
        this.groupType = groupType;
        this.totalAmount = totalAmount;
        this.orderInfo = orderInfo;
        this.response = response;
    }

    @Override
    public boolean equals(Object other) {
        if (other != this) {
            if (other instanceof PaymentResult) {
                PaymentResult result = (PaymentResult) other;
                if (this.groupType == result.groupType) {
                    // Double.compare treats NaN as equal to NaN and 0.0 as different from -0.0,
                    // which matches the bit-based hash below.
                    if (Double.compare(this.totalAmount, result.totalAmount) == 0) {
                        if (Intrinsics.areEqual(this.orderInfo, result.orderInfo)) {
                            if (Intrinsics.areEqual(this.response, result.response)) {
                                return true;
                            }
                        }
                    }
                }
                return false;
            }
            return false;
        }
        return true;
    }

    public int hashCode() {
        int result = this.groupType;
        // Folds the double's 64 bits into an int by XORing the high and low halves, the same value
        // Double.hashCode gives.
        long bits = Double.doubleToLongBits(this.totalAmount);
        result = result * 31 + (int) (bits ^ bits >>> 32);
        GetOrderInfoResponse getOrderInfoResponse = this.orderInfo;
        // Starting from groupType, each step multiplies by 31 and adds the next hash: the amount
        // bits, then orderInfo (0 if null), then response.
        result = (result * 31 + (getOrderInfoResponse != null ? getOrderInfoResponse.hashCode() : 0)) * 31;
        ResponseObject responseObject = this.response;
        return result + (responseObject != null ? responseObject.hashCode() : 0);
    }

    public String toString() {
        return "Result(groupType=" + this.groupType + ", totalAmount=" + this.totalAmount + ", orderInfo=" + this.orderInfo + ", response=" + this.response + ")";
    }

    public int describeContents() {
        return 0;
    }

    public void writeToParcel(Parcel parcel, int flags) {
        Intrinsics.checkNotNullParameter(parcel, "parcel");
        parcel.writeInt(this.groupType);
        parcel.writeDouble(this.totalAmount);
        GetOrderInfoResponse getOrderInfoResponse = this.orderInfo;
        // Writes 1 followed by the order info, or 0 alone when it is null; the creator reads this
        // int to decide whether to read an order info at all.
        if (getOrderInfoResponse != null) {
            parcel.writeInt(1);
            getOrderInfoResponse.writeToParcel(parcel, 0);
        } else {
            parcel.writeInt(0);
        }

        this.response.writeToParcel(parcel, 0);
    }

    public static final class PaymentResultCreator implements Creator {
        public final Object createFromParcel(Parcel in) {
            Intrinsics.checkNotNullParameter(in, "in");
            // Arguments are read left to right in write order: groupType, amount, the presence
            // flag with the optional order info, then response.
            return new PaymentResult(in.readInt(), in.readDouble(), in.readInt() != 0 ? (GetOrderInfoResponse) GetOrderInfoResponse.CREATOR.createFromParcel(in) : null, (ResponseObject) ResponseObject.CREATOR.createFromParcel(in));
        }

        public final Object[] newArray(int size) {
            return new PaymentResult[size];
        }
    }

    public static final Creator CREATOR = new PaymentResultCreator();

    // Bit 4 of mask drops orderInfo
    public PaymentResult(int groupType, double totalAmount, GetOrderInfoResponse orderInfo, ResponseObject response, int mask) {
        // Example: mask 4 builds a result with orderInfo null whatever was passed; mask 0 keeps
        // the passed value; other bits have no effect.
        this(groupType, totalAmount, (mask & 4) != 0 ? null : orderInfo, response);
    }

}
