/*
 * Two recurrence modes, each holding a numeric value, that Gson maps from the JSON strings "0" and
 * "1". They pass between Android components as Parcelables, carried by constant name rather than
 * by value.
 */
package vn.wellaren.paymentsdk.data.model;

import kotlin.jvm.internal.Intrinsics;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.Keep;

import com.google.gson.annotations.SerializedName;

@Keep
public enum RecurringType implements Parcelable {
    @SerializedName("0")
    INTERVAL_DAYS(0),
    @SerializedName("1")
    FIXED_DAY(1);
    
    public final int value;
    public static final Parcelable.Creator<RecurringType> CREATOR = new Creator();

    public static final class Creator implements Parcelable.Creator<RecurringType> {
        @Override
        public RecurringType createFromParcel(Parcel in) {
            Intrinsics.checkNotNullParameter(in, "in");
            // Reads back the name written by writeToParcel. valueOf throws if the string names no
            // constant, so the parcel depends on constant names, not on value.
            return (RecurringType) Enum.valueOf(RecurringType.class, in.readString());
        }

        @Override
        public RecurringType[] newArray(int size) {
            return new RecurringType[size];
        }
    }

    private RecurringType(int value) {
        this.value = value;
    }

    public final int getValue() {
        return this.value;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        Intrinsics.checkNotNullParameter(parcel, "parcel");
        // Only the name goes into the parcel; value is restored from the constant itself when
        // createFromParcel looks it up.
        parcel.writeString(name());
    }
}
