/*
 * Gson response wrapping the voucher list under JSON key Vouchers; null when absent.
 */
package vn.wellaren.paymentsdk.data.model

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

data class VouchersResponse(
    @Expose
    @SerializedName("Vouchers")
    val vouchers: List<VoucherInfo>? = null
)
