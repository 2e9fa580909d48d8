/*
 * Reply to a voucher reservation: the verified vouchers plus the created pre-order, each null when
 * its key is missing.
 */
package vn.wellaren.paymentsdk.data.model

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

data class ReserveVoucherResponse(
    @Expose
    @SerializedName("VouchersVerified")
    val verifyVoucherInfo: List<VerifyVoucherInfo>? = null,
    @Expose
    @SerializedName("OrderInfo")
    val orderInfo: CreatePreOrderResponse? = null,
)
