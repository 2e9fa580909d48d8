/*
 * Describes one payment method, parsed by Gson from the keys given in SerializedName, that can be
 * passed between Android components as a Parcelable. The localized name and description pick
 * Vietnamese or English text from the Content fields, based on the SDK-wide language setting.
 * writeToParcel and the Parcel constructor share a fixed field order. In that order each nullable
 * object or enum is preceded by an int flag, and enums travel by constant name. The CREATOR
 * companion rebuilds instances from that layout.
 */
package vn.wellaren.paymentsdk.data.model

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import vn.wellaren.model.Language
import vn.wellaren.paymentsdk.WellarenPaymentSDK

data class SupportMethod(
    @SerializedName("Id") @Expose
    val methodId: Int = Int.MIN_VALUE,

    @SerializedName("Name") @Expose
    val methodName: Content? = null,

    @SerializedName("Description") @Expose
    val methodDescription: Content? = null,

    @SerializedName("Type") @Expose
    val methodType: PaymentType? = null,

    @SerializedName("MaxPayment") @Expose
    val maxPayment: Double = 0.0,

    @SerializedName("MinPayment") @Expose
    val minPayment: Double = 0.0,

    @SerializedName("BanSupportedAccount") @Expose
    val banSupportedAccount: String = "",

    @SerializedName("BanSupportedCard") @Expose
    val banSupportedCard: String = "",

    @SerializedName("BanSupportedLink") @Expose
    val banSupportedLink: String = "",

    @SerializedName("OffPaymentResult") @Expose
    val disabledPaymentResult: Boolean = false,

    @SerializedName("IsSupportToken") @Expose
    val isSupportedToken: Boolean = false,

    @SerializedName("IconUrl") @Expose
    val iconUrl: String? = null,

    @SerializedName("MerchantTokenType") @Expose
    val merchantTokenType: MerchantTokenType? = null,
) : Parcelable {

    /**
     * Read from the SDK singleton on first use of either localized property, then cached for this
     * instance, so a later language change is not seen. Because it is declared outside the
     * constructor, it is neither parceled nor part of equals or hashCode.
     */
    private val language by lazy {
        WellarenPaymentSDK.instance.paymentOption.language
    }

    /**
     * Any language other than VIETNAMESE falls back to English. A missing Content or missing text
     * yields an empty string; for example, a null methodDescription gives "" in both languages.
     */
    val localizedDescription: String get() = if (language == Language.VIETNAMESE) {
        methodDescription?.contentVi.orEmpty()
    } else {
        methodDescription?.contentEn.orEmpty()
    }

    val localizedName: String get() = if (language == Language.VIETNAMESE) {
        methodName?.contentVi.orEmpty()
    } else {
        methodName?.contentEn.orEmpty()
    }

    /**
     * Reads fields in exactly the order writeToParcel writes them. For each flagged field, an int
     * of 0 means null; otherwise the payload follows. An enum name unknown to PaymentType or
     * MerchantTokenType makes valueOf throw.
     */
    constructor(parcel: Parcel) : this(
        parcel.readInt(),
        if (parcel.readInt() != 0) Content.CREATOR.createFromParcel(parcel) else null,
        if (parcel.readInt() != 0) Content.CREATOR.createFromParcel(parcel) else null,
        if (parcel.readInt() != 0) PaymentType.valueOf(parcel.readString()!!) else null,
        parcel.readDouble(),
        parcel.readDouble(),
        parcel.readString()!!,
        parcel.readString()!!,
        parcel.readString()!!,
        parcel.readInt() != 0,
        parcel.readInt() != 0,
        parcel.readString(),
        if (parcel.readInt() != 0) MerchantTokenType.valueOf(parcel.readString()!!) else null,
    )

    /**
     * Adding, removing or reordering a field here needs the same change in the Parcel constructor.
     * Example: with methodName null and methodDescription set, the parcel holds methodId, then 0,
     * then 1 followed by the Content's own fields.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(methodId)
        if (methodName != null) {
            parcel.writeInt(1)
            methodName.writeToParcel(parcel, 0)
        } else {
            parcel.writeInt(0)
        }
        if (methodDescription != null) {
            parcel.writeInt(1)
            methodDescription.writeToParcel(parcel, 0)
        } else {
            parcel.writeInt(0)
        }
        if (methodType != null) {
            parcel.writeInt(1)
            parcel.writeString(methodType.name)
        } else {
            parcel.writeInt(0)
        }
        parcel.writeDouble(maxPayment)
        parcel.writeDouble(minPayment)
        // These three strings are non-null, which the constructor relies on when it reads them
        // with !!.
        parcel.writeString(banSupportedAccount)
        parcel.writeString(banSupportedCard)
        parcel.writeString(banSupportedLink)
        parcel.writeInt(if (disabledPaymentResult) 1 else 0)
        parcel.writeInt(if (isSupportedToken) 1 else 0)
        // No flag is needed because writeString accepts null and readString gives it back.
        parcel.writeString(iconUrl)
        if (merchantTokenType != null) {
            parcel.writeInt(1)
            parcel.writeString(merchantTokenType.name)
        } else {
            parcel.writeInt(0)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<SupportMethod> {
        override fun createFromParcel(parcel: Parcel): SupportMethod {
            return SupportMethod(parcel)
        }

        override fun newArray(size: Int): Array<SupportMethod?> {
            return arrayOfNulls(size)
        }
    }

}
