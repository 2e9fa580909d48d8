package vn.wellaren.paymentsdk.data.model;

import androidx.annotation.Keep;

import com.google.gson.annotations.SerializedName;

/**
 * Whether a supported method is handled inside the SDK (INTERNAL) or on the partner's page
 * (EXTERNAL). SupportMethod parcels it by name.
 */
@Keep
public enum PaymentType {
    @SerializedName("1")
    INTERNAL,
    @SerializedName("2")
    EXTERNAL
}
