/*
 * Carries bank authentication results, such as response data, OTP, auth types and references,
 * which Gson maps to JSON keys and which can also travel in a Parcel. writeToParcel and
 * createFromParcel must handle the fields in the same order. Each nullable Int is stored as a
 * presence flag, followed by the value only when one exists.
 */
package vn.wellaren.paymentsdk.data.model

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

data class AuthenticationInfo(
    @Expose
    @SerializedName("BankResponseData")
    val bankResponseData: String?,

    @Expose
    @SerializedName("XmlVerifyData")
    val xmlVerifyData: String? = null,

    @Expose
    @SerializedName("CardHolderName")
    val cardHolderName: String? = null,

    @Expose
    @SerializedName("OTPCode")
    val otpCode: String? = null,

    @Expose
    @SerializedName("OriginAuthType")
    val originAuthType: Int? = null,

    @Expose
    @SerializedName("AppAuthType")
    val appAuthType: Int? = null,

    @Expose
    @SerializedName("AuthReferenceID")
    val authReferenceID: String? = null,

    @Expose
    @SerializedName("AuthData")
    val authData: String? = null
) : Parcelable {
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        with(parcel) {
            writeString(bankResponseData)
            writeString(xmlVerifyData)
            writeString(cardHolderName)
            writeString(otpCode)

            // Parcel has no nullable int, so a present value is written as 1 and then the value,
            // and null as a lone 0. For example, 3 becomes the pair 1, 3.
            originAuthType?.let {
                writeInt(1)
                writeInt(it)
            } ?: run {
                writeInt(0)
            }

            appAuthType?.let {
                writeInt(1)
                writeInt(it)
            } ?: run {
                writeInt(0)
            }

            // These strings stay aligned with the reader only because each Int field above wrote
            // exactly its flag plus its optional value.
            writeString(authReferenceID)
            writeString(authData)
        }
    }

    companion object CREATOR : Parcelable.Creator<AuthenticationInfo> {
        override fun createFromParcel(parcel: Parcel): AuthenticationInfo {
            return with(parcel) {
                // Named arguments are evaluated in the order written, so each read here follows
                // the same sequence the writer used.
                AuthenticationInfo(
                    bankResponseData = readString(),
                    xmlVerifyData = readString(),
                    cardHolderName = readString(),
                    otpCode = readString(),
                    originAuthType = let {
                        // The flag is read first. A nonzero flag means the next int is the value;
                        // otherwise nothing more is read for this field.
                        if (readInt() != 0) {
                            readInt()
                        } else {
                            null
                        }
                    },
                    appAuthType = let {
                        // appAuthType uses the same flag-then-value scheme, read after
                        // originAuthType just as it was written.
                        if (readInt() != 0) {
                            readInt()
                        } else {
                            null
                        }
                    },
                    authReferenceID = readString(),
                    authData = readString()
                )
            }
        }

        override fun newArray(size: Int): Array<AuthenticationInfo?> {
            return arrayOfNulls(size)
        }
    }
}
