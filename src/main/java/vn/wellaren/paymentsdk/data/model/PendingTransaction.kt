/*
 * Bundles a pre-order response with the chosen payment method's type, value, result flag and
 * merchant token type, plus optional app and bank codes, so it can be passed between Android
 * components as a Parcelable. writeToParcel and Creator.createFromParcel must use the same field
 * order: a presence int for the response, then four ints, then two strings. The companion's create
 * builds an instance from a PaymentMethod.
 */
package vn.wellaren.paymentsdk.data.model

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.Expose

data class PendingTransaction(
    @Expose val preOrderResponse: CreatePreOrderResponse?,
    @Expose val paymentMethodType: Int,
    @Expose val paymentMethodValue: Int,
    @Expose val disabledPaymentResult: Boolean,
    @Expose val merchantTokenType: Int,
    @Expose val appCode: String? = null,
    @Expose val bankCode: String? = null
) : Parcelable {
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // Presence flag, followed by the response's own fields
        if (preOrderResponse != null) {
            parcel.writeInt(1)
            preOrderResponse.writeToParcel(parcel, 0)
        } else {
            parcel.writeInt(0)
        }
        parcel.writeInt(paymentMethodType)
        parcel.writeInt(paymentMethodValue)
        // Parcel has no boolean write here, so the flag is stored as 1 or 0 and read back as any
        // non-zero value.
        parcel.writeInt(if (disabledPaymentResult) 1 else 0)
        parcel.writeInt(merchantTokenType)
        parcel.writeString(appCode)
        parcel.writeString(bankCode)
    }

    class Creator : Parcelable.Creator<PendingTransaction> {
        /**
         * Reads fields in exactly the order writeToParcel writes them, so moving one field on
         * either side shifts and corrupts every field after it.
         */
        override fun createFromParcel(parcel: Parcel) =
            PendingTransaction(
                if (parcel.readInt() != 0) {
                    CreatePreOrderResponse.CREATOR.createFromParcel(parcel) as CreatePreOrderResponse
                } else {
                    null
                },
                parcel.readInt(),
                parcel.readInt(),
                parcel.readInt() != 0,
                parcel.readInt(),
                parcel.readString(),
                parcel.readString()
            )

        override fun newArray(size: Int): Array<PendingTransaction?> = arrayOfNulls(size)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<PendingTransaction> = Creator()

        /**
         * When the method has no supportMethod, or that has no merchantTokenType, the stored value
         * falls back to TOKEN_NOT_SUPPORT's value.
         */
        fun create(response: CreatePreOrderResponse, method: PaymentMethod, appCode: String? = null, bankCode: String? = null) =
            PendingTransaction(
                response,
                method.type,
                method.value,
                method.disabledPaymentResult,
                (method.supportMethod?.merchantTokenType ?: MerchantTokenType.TOKEN_NOT_SUPPORT).value,
                appCode,
                bankCode
            )
    }
}
