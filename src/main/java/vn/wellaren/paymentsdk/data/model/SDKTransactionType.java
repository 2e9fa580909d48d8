/*
 * Transaction kinds, each pairing a numeric code that Gson reads from a JSON string such as "2"
 * with a service string. ECOMMERCE has an empty service, and UNKNOWN uses -1.
 */
package vn.wellaren.paymentsdk.data.model;

import androidx.annotation.Keep;

import com.google.gson.annotations.SerializedName;

@Keep
public enum SDKTransactionType {
    @SerializedName("0")
    ECOMMERCE(0, ""),
    @SerializedName("1")
    PAYBILL(1, "paybill"),
    @SerializedName("2")
    TOPUP(2, "topup"),
    @SerializedName("3")
    PAYCODE(3, "paycode"),
    @SerializedName("4")
    TICKET(4, "ticket"),
    /**
     * Gson reaches this constant only for the string "-1". For a string that names no constant,
     * Gson yields null rather than UNKNOWN.
     */
    @SerializedName("-1")
    UNKNOWN(-1, "unknown");

    public final String service;
    public final int value;

    private SDKTransactionType(int value, String service) {
        this.value = value;
        this.service = service;
    }

    public final String getService() {
        return this.service;
    }

    public final int getValue() {
        return this.value;
    }
}
