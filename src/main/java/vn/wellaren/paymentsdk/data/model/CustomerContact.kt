/*
 * Holds a customer's email and phone, their masked display forms and two visibility flags; only
 * email and phone carry Gson names. Builder collects the raw values and flags, and build() derives
 * the masked forms from them. The Parcelable methods write the six values in a fixed order, and
 * Creator reads them back in that same order.
 */
package vn.wellaren.paymentsdk.data.model

import android.os.Parcel
import android.os.Parcelable
import android.text.TextUtils
import androidx.annotation.Keep
import app.payment.ui.CardHelper
import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

data class CustomerContact(
    @SerializedName("Email")
    @Expose
    val email: String = "",
    @SerializedName("Phone")
    @Expose
    val phone: String = "",
    val maskedEmail: String = "",
    val maskedPhone: String = "",
    val shouldShowEmail: Boolean = false,
    val shouldShowPhone: Boolean = false,
) : Parcelable {
    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<CustomerContact> = CustomerContact.Creator()
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * Writes four strings, then the two flags as 1 or 0. createFromParcel must read them in
     * exactly this order and count.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(email)
        dest.writeString(phone)
        dest.writeString(maskedEmail)
        dest.writeString(maskedPhone)
        dest.writeInt(if (shouldShowEmail) 1 else 0)
        dest.writeInt(if (shouldShowPhone) 1 else 0)
    }

    class Creator : Parcelable.Creator<CustomerContact> {
        /**
         * The `!!` reads cannot fail on data from writeToParcel, because all four strings are
         * non-null properties. Each flag comes back true for any nonzero int.
         */
        override fun createFromParcel(source: Parcel): CustomerContact? {
            return CustomerContact(
                source.readString()!!,
                source.readString()!!,
                source.readString()!!,
                source.readString()!!,
                source.readInt() != 0,
                source.readInt() != 0
            )
        }

        override fun newArray(size: Int): Array<CustomerContact?> {
            return arrayOfNulls(size)
        }
    }

    /**
     * Each setter returns a new Builder made by data-class copy and leaves the receiver unchanged,
     * so chained calls must keep the returned value.
     */
    @Keep
    data class Builder(
        private val email: String = "",
        private val showEmail: Boolean = false,
        private val phone: String = "",
        private val showPhone: Boolean = false
    ) {
        fun email(value: String) = copy(email = value)

        fun phone(value: String) = copy(phone = value)

        fun showEmail(value: Boolean) = copy(showEmail = value)

        fun showPhone(value: Boolean) = copy(showPhone = value)

        fun build(): CustomerContact {

            val email = this.email
            val phone = this.phone
            val maskedEmail = CardHelper.maskEmail(email)
            var maskedPhone = this.phone

            // Keep only the last four digits of the phone number visible
            if (!TextUtils.isEmpty(maskedPhone) && maskedPhone.length >= 5) {
                // Only phones of five or more characters are masked, always with six asterisks.
                // For example, "0901234567" (10 chars) becomes "******4567". A shorter value such
                // as "1234" stays fully visible.
                val lastFour = maskedPhone.substring(maskedPhone.length - 4, maskedPhone.length)
                maskedPhone = "******$lastFour"
            }

            val showEmail = this.showEmail
            val showPhone = this.showPhone
            return CustomerContact(
                email,
                phone,
                maskedEmail,
                maskedPhone,
                shouldShowEmail = showEmail,
                shouldShowPhone = showPhone
            )
        }

    }
}
