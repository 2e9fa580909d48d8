/*
 * A QR payment option holding an order number, image, link, raw data, provider name and code, the
 * apps that can open it, a format type and a value. Gson fills it from JSON keys such as "QRType",
 * and it moves between Android components as a Parcelable. Every field may be null. writeToParcel
 * therefore puts a presence flag before the app list and the enum, and Creator.createFromParcel
 * reads that exact layout back.
 */
package vn.wellaren.paymentsdk.data.model;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

public final class SupportedQR implements Parcelable {
    public static final Parcelable.Creator<SupportedQR> CREATOR = new Creator();
    @Expose @SerializedName(value = "OrderNo") public final String orderNo;
    @Expose @SerializedName(value = "Image") public final String image;
    @Expose @SerializedName(value = "Link") public final String link;
    @Expose @SerializedName(value = "Data") public final String data;
    @Expose @SerializedName(value = "ProviderName") public final String providerName;
    @Expose @SerializedName(value = "ProviderCode") public final String providerCode;
    /**
     * Gson builds each element as a SupportedApp from the "AppSupports" array. The field stays
     * null when the key is absent.
     */
    @Expose @SerializedName(value = "AppSupports") public final List<SupportedApp> supportedApps;
    @Expose @SerializedName(value = "QRType") public final QrFormatType qrType;
    @Expose @SerializedName(value = "QRValue") public final String qrValue;
    public final String getData() {
        return this.data;
    }
    public final String getImage() {
        return this.image;
    }
    public final String getLink() {
        return this.link;
    }
    public final String getOrderNo() {
        return this.orderNo;
    }
    public final String getProviderCode() {
        return this.providerCode;
    }
    public final String getProviderName() {
        return this.providerName;
    }
    public final QrFormatType getQrType() {
        return this.qrType;
    }
    public final String getQrValue() {
        return this.qrValue;
    }
    public final List<SupportedApp> getSupportedApps() {
        return this.supportedApps;
    }

    public SupportedQR() {
        // Mask 511 is 2^9 - 1, one bit for each of the nine fields, so every field starts as null.
        this(null, null, null, null, null, null, null, null, null, 511, null);
    }

    public SupportedQR(String orderNo, String image, String link, String data, String providerName, String providerCode, List<SupportedApp> supportedApps, QrFormatType qrType, String qrValue) {
        this.orderNo = orderNo;
        this.image = image;
        this.link = link;
        this.data = data;
        this.providerName = providerName;
        this.providerCode = providerCode;
        this.supportedApps = supportedApps;
        this.qrType = qrType;
        this.qrValue = qrValue;
    }

    // Each set bit of mask replaces the matching argument with null.
    public SupportedQR(String orderNo, String image, String link, String data, String providerName, String providerCode, List<SupportedApp> supportedApps, QrFormatType qrType, String qrValue, int mask, DefaultConstructorMarker marker) {
        // Example: mask 6 (2|4) nulls image and link and keeps the rest. The last test is written
        // with == 0 but still nulls qrValue only when bit 256 is set.
        this((mask & 1) != 0 ? null : orderNo, (mask & 2) != 0 ? null : image, (mask & 4) != 0 ? null : link, (mask & 8) != 0 ? null : data,
                (mask & 16) != 0 ? null : providerName, (mask & 32) != 0 ? null : providerCode, (mask & 64) != 0 ? null : supportedApps,
                (mask & 128) != 0 ? null : qrType, (mask & 256) == 0 ? qrValue : null);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        Intrinsics.checkNotNullParameter(parcel, "parcel");
        // The six strings go first, in field order. Parcel.writeString accepts null, so they need
        // no presence flag.
        parcel.writeString(this.orderNo);
        parcel.writeString(this.image);
        parcel.writeString(this.link);
        parcel.writeString(this.data);
        parcel.writeString(this.providerName);
        parcel.writeString(this.providerCode);
        List<SupportedApp> list = this.supportedApps;
        // A flag of 1 is followed by the size and then each app's own fields. A lone 0 stands for
        // null, which keeps a null list distinct from an empty one. Example: two apps write 1, 2,
        // then two four-value app records.
        if (list != null) {
            parcel.writeInt(1);
            parcel.writeInt(list.size());
            for (SupportedApp app : list) {
                app.writeToParcel(parcel, 0);
            }
        } else {
            parcel.writeInt(0);
        }
        QrFormatType qrFormatType = this.qrType;
        if (qrFormatType != null) {
            parcel.writeInt(1);
            // The enum is carried by name, so the reader's valueOf must find a constant with
            // exactly that name.
            parcel.writeString(qrFormatType.name());
        } else {
            parcel.writeInt(0);
        }
        // qrValue comes last, after both optional blocks, matching the final readString in the
        // Creator.
        parcel.writeString(this.qrValue);
    }

    public static final class Creator implements Parcelable.Creator<SupportedQR> {
        @Override
        public SupportedQR createFromParcel(Parcel parcel) {
            Intrinsics.checkNotNullParameter(parcel, "in");
            String orderNo = parcel.readString();
            String image = parcel.readString();
            String link = parcel.readString();
            String data = parcel.readString();
            String providerName = parcel.readString();
            String providerCode = parcel.readString();
            ArrayList<SupportedApp> supportedApps;
            // Mirrors the list flag. A size of 0 skips the loop and yields an empty list, not
            // null.
            if (parcel.readInt() != 0) {
                int readInt = parcel.readInt();
                supportedApps = new ArrayList<>(readInt);
                // Counts the size down to zero. Size 3 runs the body three times, and each pass
                // consumes one app's three strings and one int.
                for (; readInt != 0; readInt--) {
                    supportedApps.add(SupportedApp.CREATOR.createFromParcel(parcel));
                }
            } else {
                supportedApps = null;
            }
            QrFormatType qrFormatType = null;
            if (parcel.readInt() != 0) {
                // Read only when the flag was 1, so a null qrType uses no string slot in the
                // parcel.
                qrFormatType = Enum.valueOf(QrFormatType.class, parcel.readString());
            }
            // The last argument's readString runs after every earlier read, so it takes the
            // qrValue written last.
            return new SupportedQR(orderNo, image, link, data, providerName, providerCode, supportedApps, qrFormatType, parcel.readString());
        }

        @Override
        public SupportedQR[] newArray(int size) {
            return new SupportedQR[size];
        }
    }
}
