package vn.wellaren.paymentsdk.data.model

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

/**
 * Every field is private and nullable. The "PartnerFeeFormular" key must keep this spelling to
 * match the JSON field name.
 */
data class FeeInfo(
    @SerializedName("DepositFee")
    @Expose
    private val depositFee: Double? = null,
    @SerializedName("PartnerFee")
    @Expose
    private val partnerFee: Double? = null,
    @SerializedName("PartnerFeeFormular")
    @Expose
    private val partnerFeeFormula: String? = null,
    @SerializedName("InstallmentFeeInfo")
    @Expose
    private val installmentFeeInfo: InstallmentFeeInfo? = null,
    @SerializedName("OnUsBankCode")
    @Expose
    private val onUsBankCode: String? = null,
    @SerializedName("FeeInfoEx")
    @Expose
    private val feeInfoEx: Map<String, String>? = null
)
