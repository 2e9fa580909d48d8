/*
 * Describes an app that can take a payment, filled by Gson from the keys "AppCode",
 * "ApplicationName", "Logo" and "IsSupportDeeplink" and passed between Android components as a
 * Parcelable. The app code drives two lookups: getAppSchema picks a URL scheme and
 * getAppPackageName an Android package. writeToParcel and Creator.createFromParcel must keep the
 * same layout: three strings, then the flag as an int.
 */
package vn.wellaren.paymentsdk.data.model;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public final class SupportedApp implements Parcelable {
    public static final Parcelable.Creator<SupportedApp> CREATOR = new Creator();
    @Expose @SerializedName(value = "AppCode") public final String appCode;
    @Expose @SerializedName(value = "ApplicationName") public final String appName;
    @Expose @SerializedName(value = "Logo") public final String logo;
    @Expose @SerializedName(value = "IsSupportDeeplink") public final boolean isSupportedDeepLink;
    /**
     * Only the code ZALOPAY gets its own scheme. Every other code, known or not, returns the
     * caller's default unchanged.
     */
    public final String getAppSchema(String defaultSchema) {
        Intrinsics.checkNotNullParameter(defaultSchema, "defaultSchema");
        return this.appCode.equals("ZALOPAY") ? "zalopay://pay" : defaultSchema;
    }
    /**
     * Matches the code case-sensitively, so "momo" in lower case finds no entry. A code not listed
     * returns an empty string, never null.
     */
    public final String getAppPackageName() {
        switch (this.appCode) {
            case "AIRPAY":
                return "com.beeasy.toppay";
            case "SMARTPAY":
                return "vn.com.paysmart";
            case "WELLAREN":
                return "vn.wellaren";
            case "ZALOPAY":
                return "vn.com.vng.zalopay";
            case "MOMO":
                return "com.mservice.momotransfer";
            case "FOXA1":
                return "com.ftel.foxpay";
            case "VPBA1":
                return "com.vnpay.vpbankonline";
            default:
                return "";
        }
    }
    public final String getAppCode() {
        return this.appCode;
    }
    public final String getAppName() {
        return this.appName;
    }
    public final String getLogo() {
        return this.logo;
    }
    public final boolean isSupportedDeepLink() {
        return this.isSupportedDeepLink;
    }

    public SupportedApp() {
        // Mask 15 sets all four low bits (1|2|4|8), so every field takes its default: three empty
        // strings and false.
        this(null, null, null, false, 15, null);
    }

    public SupportedApp(String appCode, String appName, String logo, boolean isSupportedDeepLink) {
        Intrinsics.checkNotNullParameter(appCode, "appCode");
        Intrinsics.checkNotNullParameter(appName, "appName");
        Intrinsics.checkNotNullParameter(logo, "logo");
        this.appCode = appCode;
        this.appName = appName;
        this.logo = logo;
        this.isSupportedDeepLink = isSupportedDeepLink;
    }

    // Each set bit of mask replaces the matching argument with its default value.
    public SupportedApp(String appCode, String appName, String logo, boolean isSupportedDeepLink, int mask, DefaultConstructorMarker marker) {
        // Example: mask 5 (1|4) replaces appCode and logo with "" and keeps appName and the flag.
        this((mask & 1) != 0 ? "" : appCode, (mask & 2) != 0 ? "" : appName, (mask & 4) != 0 ? "" : logo, (mask & 8) != 0 ? false : isSupportedDeepLink);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        Intrinsics.checkNotNullParameter(parcel, "parcel");
        // This order is the parcel layout. The reader takes appCode, appName, logo, then the int,
        // so reordering only one side scrambles the fields.
        parcel.writeString(this.appCode);
        parcel.writeString(this.appName);
        parcel.writeString(this.logo);
        // The flag travels as 1 or 0, and the reader treats any nonzero int as true.
        parcel.writeInt(this.isSupportedDeepLink ? 1 : 0);
    }

    public static final class Creator implements Parcelable.Creator<SupportedApp> {
        @Override
        public SupportedApp createFromParcel(Parcel parcel) {
            Intrinsics.checkNotNullParameter(parcel, "in");
            // Java evaluates arguments left to right, so the four reads run in the same order
            // writeToParcel wrote them.
            return new SupportedApp(parcel.readString(), parcel.readString(), parcel.readString(), parcel.readInt() != 0);
        }

        @Override
        public SupportedApp[] newArray(int size) {
            return new SupportedApp[size];
        }
    }
}
