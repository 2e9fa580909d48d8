/*
 * Holds the details of one verified voucher as Gson reads them from JSON, with each property
 * mapped to a capitalized key through SerializedName. Every property is nullable and defaults to
 * null, so a key missing from the response leaves that field null instead of failing.
 */
package vn.wellaren.paymentsdk.data.model

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

/**
 * Every field carries Expose, so a Gson instance set to skip unexposed fields still reads all of
 * them; voucherExInfo takes any extra string key-value pairs as a map.
 */
data class VerifyVoucherInfo(
    @Expose
    @SerializedName("VoucherValue")
    val voucherValue: String? = null,
    @Expose
    @SerializedName("ExpiredDate")
    val expiredDate: String? = null,
    @Expose
    @SerializedName("Code")
    val code: String? = null,
    @Expose
    @SerializedName("Amount")
    val amount: Double? = null,
    @Expose
    @SerializedName("FullName")
    val fullName: String? = null,
    @Expose
    @SerializedName("ShortName")
    val shortName: String? = null,
    @Expose
    @SerializedName("Description")
    val description: String? = null,
    @Expose
    @SerializedName("IsEnable")
    val isEnable: Boolean? = null,
    @Expose
    @SerializedName("ItemName")
    val itemName: String? = null,
    @Expose
    @SerializedName("ItemCode")
    val itemCode: String? = null,
    @Expose
    @SerializedName("Type")
    val type: Int? = null,
    @Expose
    @SerializedName("Issuer")
    val issuer: String? = null,
    @Expose
    @SerializedName("Provider")
    val provider: String? = null,
    @Expose
    @SerializedName("VoucherExInfo")
    val voucherExInfo: Map<String, String>? = null
)
