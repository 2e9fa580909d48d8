package vn.wellaren.paymentsdk.data.model;

import androidx.annotation.Keep;

import com.google.gson.annotations.SerializedName;

/**
 * Status of an order as the order-info endpoint reports it. Callers switch on the declaration
 * order (SUCCESS, UNKNOWN, FAILURE, PROCESSING, SUCCESS_EXTRA, SUCCESS_INSUFFICIENT), so keep it.
 * code goes into ResponseObject.code; SUCCESS, UNKNOWN and FAILURE carry the result codes the
 * callers pair them with (0, 1, -1). The server's own numbering is not in the code, so the JSON
 * values follow code.
 */
@Keep
public enum OrderStatus {
    @SerializedName("0")
    SUCCESS(0),
    @SerializedName("1")
    UNKNOWN(1),
    @SerializedName("-1")
    FAILURE(-1),
    @SerializedName("2")
    PROCESSING(2),
    @SerializedName("3")
    SUCCESS_EXTRA(3),
    @SerializedName("4")
    SUCCESS_INSUFFICIENT(4);

    public final int code;

    private OrderStatus(int code) {
        this.code = code;
    }

    public final int getCode() {
        return this.code;
    }
}
