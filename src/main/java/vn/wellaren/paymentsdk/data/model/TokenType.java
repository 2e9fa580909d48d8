/*
 * Two card token kinds that Gson maps from the JSON strings "1" and "2", each holding a numeric
 * value and a second int kept in stringResId. Both pass between Android components as Parcelables,
 * carried by constant name.
 */
package vn.wellaren.paymentsdk.data.model;

import kotlin.jvm.internal.Intrinsics;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.Keep;

import com.google.gson.annotations.SerializedName;

@Keep
public enum TokenType implements Parcelable {
    @SerializedName("1")
    DOMESTIC_CARD(1, 1),
    @SerializedName("2")
    CREDIT_CARD(2, 2);

    public final int stringResId;
    public final int value;
    public static final Parcelable.Creator<TokenType> CREATOR = new Creator();

    public static final class Creator implements Parcelable.Creator<TokenType> {
        @Override
        public TokenType createFromParcel(Parcel parcel) {
            Intrinsics.checkNotNullParameter(parcel, "in");
            // valueOf throws IllegalArgumentException when the string names no constant, and
            // NullPointerException when the parcel yields null.
            return TokenType.valueOf(parcel.readString());
        }

        @Override
        public TokenType[] newArray(int i) {
            return new TokenType[i];
        }
    }

    private TokenType(int value, int stringResId) {
        this.value = value;
        this.stringResId = stringResId;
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
        // Writing name() pairs with valueOf in the Creator. Neither int is written, because both
        // come back from the constant itself.
        parcel.writeString(name());
    }
}
