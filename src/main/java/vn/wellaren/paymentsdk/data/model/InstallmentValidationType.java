/*
 * Enumerates installment validation rules, each with an int value, read by Gson from the JSON
 * strings "0" to "3" and passed through Android Parcels by constant name. @Keep holds the
 * constants through code shrinking, which matters because Gson and valueOf both find constants by
 * name at runtime.
 */
package vn.wellaren.paymentsdk.data.model;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.Keep;
import androidx.annotation.NonNull;

import com.google.gson.annotations.SerializedName;

@Keep
public enum InstallmentValidationType implements Parcelable {

    @SerializedName("0")
    GENERAL(0),

    @SerializedName("1")
    GREATER_THAN_N_MONTHS(1),

    @SerializedName("2")
    GREATER_THAN_OR_EQUAL_INSTALLMENT_MONTHS(2),

    @SerializedName("3")
    GREATER_THAN_INSTALLMENT_MONTHS(3),
    ;

    public final int value;

    InstallmentValidationType(int value) {
        this.value = value;
    }

    public final int getValue() {
        return value;
    }

    public static final Parcelable.Creator<InstallmentValidationType> CREATOR = new Creator();

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(@NonNull Parcel dest, int flags) {
        // The name written here is what createFromParcel hands to valueOf, so the two must stay
        // paired; an unknown name makes valueOf throw IllegalArgumentException and a null string
        // throws NullPointerException.
        dest.writeString(name());
    }

    public static final class Creator implements Parcelable.Creator<InstallmentValidationType> {

        @Override
        public final InstallmentValidationType createFromParcel(@NonNull Parcel in) {
            return InstallmentValidationType.valueOf(in.readString());
        }

        @Override
        public final InstallmentValidationType[] newArray(int size) {
            return new InstallmentValidationType[size];
        }
    }
}
