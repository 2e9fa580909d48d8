package vn.wellaren.paymentsdk.data.model;

import androidx.annotation.Keep;

import com.google.gson.annotations.SerializedName;

/**
 * What SupportedQR.qrValue holds. QrOrderMapper switches on the ordinal: the first kind is the QR
 * content, drawn locally; the second is an image to download. SupportedQR parcels it by name.
 */
@Keep
public enum QrFormatType {
    @SerializedName("0")
    DATA,
    @SerializedName("1")
    IMAGE
}
