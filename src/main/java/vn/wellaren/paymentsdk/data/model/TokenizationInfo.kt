/*
 * Holds the result of tokenizing a payment method: auth tokens, payment token id, user, merchant
 * and token type. Gson maps each field to its PascalCase JSON name through SerializedName, and
 * Expose includes it when Gson is set to honour that annotation. Two create factories build it
 * from either naming scheme, and the parcel form writes five nullable strings followed by a
 * presence flag and name for tokenType.
 */
package vn.wellaren.paymentsdk.data.model

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

data class TokenizationInfo(
    @Expose
    @SerializedName("AuthToken")
    val authToken: String? = null,
    @Expose
    @SerializedName("AuthTokenTemp")
    val authTokenTemp: String? = null,
    @Expose
    @SerializedName("PaymentTokenID")
    val paymentTokenId: String? = null,
    @Expose
    @SerializedName("UserID")
    val userId: String? = null,
    @Expose
    @SerializedName("MerchantID")
    val merchantId: String? = null,
    @Expose
    @SerializedName("Type")
    val tokenType: TokenType? = null
) : Parcelable {

    companion object {

        /**
         * All arguments default to null; the overload below delegates here and always leaves
         * authTokenTemp null.
         */
        fun create(
            authToken: String? = null,
            authTokenTemp: String? = null,
            paymentTokenId: String? = null,
            userId: String? = null,
            merchantId: String? = null,
            tokenType: TokenType? = null,
        ): TokenizationInfo {
            return TokenizationInfo(
                authToken,
                authTokenTemp,
                paymentTokenId,
                userId,
                merchantId,
                tokenType
            )
        }

        /**
         * The same info under the names WellarenPaymentSDK uses: token is the auth token,
         * singleToken the payment token id and merchantCode the merchant id.
         */
        fun create(
            token: String?,
            singleToken: String?,
            userId: String?,
            merchantCode: String?,
            tokenType: TokenType?
        ): TokenizationInfo = create(
            authToken = token,
            paymentTokenId = singleToken,
            userId = userId,
            merchantId = merchantCode,
            tokenType = tokenType
        )

        @JvmField
        val CREATOR: Parcelable.Creator<TokenizationInfo> = object : Parcelable.Creator<TokenizationInfo> {
            // Reads fields in the order writeToParcel writes them; a flag of 0 gives a null
            // tokenType, and any other flag reads a name that must match a TokenType constant or
            // valueOf throws.
            override fun createFromParcel(source: Parcel): TokenizationInfo {
                return TokenizationInfo(
                    authToken = source.readString(),
                    authTokenTemp = source.readString(),
                    paymentTokenId = source.readString(),
                    userId = source.readString(),
                    merchantId = source.readString(),
                    tokenType = if (source.readInt() != 0) TokenType.valueOf(source.readString()!!) else null
                )
            }

            override fun newArray(size: Int): Array<TokenizationInfo?> {
                return arrayOfNulls(size)
            }

        }
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(authToken)
        dest.writeString(authTokenTemp)
        dest.writeString(paymentTokenId)
        dest.writeString(userId)
        dest.writeString(merchantId)
        // writeString returns Unit, so let yields non-null and the elvis branch runs only when
        // tokenType is null; a null type writes int 0 and no name.
        tokenType?.let {
            dest.writeInt(1)
            dest.writeString(it.name)
        } ?: dest.writeInt(0)
    }
}
