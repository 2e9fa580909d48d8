package vn.wellaren.paymentsdk.data.model;

import androidx.annotation.Keep;

import com.google.gson.annotations.SerializedName;

/**
 * Where a merchant keeps the user's auth token. LOCAL: the SDK's TokenManager; CLIENT: the
 * merchant app, passed in PaymentOption.authToken; IN_CLIENT_SIDE: the merchant app, which is why
 * the SDK does not hand a token back. PendingTransaction stores value, and methods without support
 * info count as TOKEN_NOT_SUPPORT.
 */
@Keep
public enum MerchantTokenType {
    @SerializedName("0")
    TOKEN_NOT_SUPPORT(0),
    @SerializedName("1")
    LOCAL(1),
    @SerializedName("2")
    CLIENT(2),
    @SerializedName("3")
    IN_CLIENT_SIDE(3);

    public final int value;

    private MerchantTokenType(int value) {
        this.value = value;
    }

    public final int getValue() {
        return this.value;
    }
}
