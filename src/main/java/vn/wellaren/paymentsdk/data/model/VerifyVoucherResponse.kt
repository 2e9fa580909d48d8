/*
 * Wraps the verified vouchers, read from the key VouchersVerified, with order details parsed as a
 * CreatePreOrderResponse; either may be null.
 */
package vn.wellaren.paymentsdk.data.model

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

data class VerifyVoucherResponse(
    @Expose
    @SerializedName("VouchersVerified")
    val verifyVoucherInfo: List<VerifyVoucherInfo>? = null,
    @Expose
    @SerializedName("OrderInfo")
    val orderInfo: CreatePreOrderResponse? = null
)
