/*
 * Gson model of one promotion rule, holding shop payment method ints, bank codes and installment
 * bank codes; any missing list stays null.
 */
package vn.wellaren.paymentsdk.data.model

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

data class PromotionSettingDetail(
    @Expose
    @SerializedName("ShopPaymentMethods")
    val shopPaymentMethods: List<Int>? = null,
    @Expose
    @SerializedName("BankCodes")
    val bankCodes: List<String>? = null,
    @Expose
    @SerializedName("InstallmentBankCodes")
    val installmentBankCodes: List<String>? = null
)
