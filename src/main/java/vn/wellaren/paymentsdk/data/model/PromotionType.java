package vn.wellaren.paymentsdk.data.model;

import androidx.annotation.Keep;

import com.google.gson.annotations.SerializedName;

/**
 * Page a promotion request is made for; the vouchers are asked for on the confirm page.
 */
@Keep
public enum PromotionType {
    @SerializedName("1")
    CONFIRM_PAGE
}
