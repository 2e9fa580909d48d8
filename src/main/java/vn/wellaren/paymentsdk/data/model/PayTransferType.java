/*
 * Enumerates pay transfer kinds read by Gson from the JSON strings "-1", "0" and "1" and written
 * to Android Parcels by constant name. A JSON value matching none of the three strings is read by
 * Gson as null, not as UNKNOWN.
 */
package vn.wellaren.paymentsdk.data.model;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.NonNull;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public enum PayTransferType implements Parcelable {

    @Expose
    @SerializedName("-1")
    UNKNOWN,

    @Expose
    @SerializedName("0")
    PAY_TRANSFER,

    @Expose
    @SerializedName("1")
    QR_CODE,

    ;

    public static final Parcelable.Creator<PayTransferType> CREATOR = new Creator();

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(@NonNull Parcel dest, int flags) {
        dest.writeString(name());
    }

    public static final class Creator implements Parcelable.Creator<PayTransferType> {

        @Override
        public final PayTransferType createFromParcel(@NonNull Parcel in) {
            // valueOf throws IllegalArgumentException for a name that is not a constant, and
            // NullPointerException when the Parcel holds a null string.
            return PayTransferType.valueOf(in.readString());
        }

        @Override
        public final PayTransferType[] newArray(int size) {
            return new PayTransferType[size];
        }
    }
}
