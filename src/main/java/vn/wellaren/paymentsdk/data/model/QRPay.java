/*
 * Holds a QR payment payload, an order number and a data string, mapped by Gson from OrderNo and
 * Data; both start as empty strings when built through the no-argument constructor.
 */
package vn.wellaren.paymentsdk.data.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public final class QRPay {

    @Expose
    @SerializedName("Data")
    public final String data;

    @Expose
    @SerializedName("OrderNo")
    public final String orderNo;

    /**
     * Takes orderNo first, the reverse of the field declaration order.
     */
    public QRPay(String orderNo, String data) {
        this.orderNo = orderNo;
        this.data = data;
    }

    public final String getData() {
        return data;
    }

    public final String getOrderNo() {
        return orderNo;
    }

    public QRPay() {
        this("", "");
    }
}
