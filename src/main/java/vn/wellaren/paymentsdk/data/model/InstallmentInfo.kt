package vn.wellaren.paymentsdk.data.model

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

/**
 * Installment data of a payment response, sent back with the follow-up enroll. periods lists the
 * installment months the payment supports.
 */
data class InstallmentInfo(
    @Expose @SerializedName("Periods") val periods: List<Double>? = null
)
