/*
 * Carries a voucher list, the payment details and the chosen voucher code between Android
 * components by flattening them into a Parcel. writeToParcel writes a count, then each voucher,
 * then the details, then the code, and CREATOR reads them back positionally in that same order, so
 * both sides must change together.
 */
package vn.wellaren.paymentsdk.data.model

import android.os.Parcel
import android.os.Parcelable
import app.payment.PaymentDetails

data class ListVoucherWrapper(
        val vouchers: List<VoucherInfo>,
        val finish: PaymentDetails,
        val selectedVoucher: String
) : Parcelable {
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, index: Int) {
        // The count comes first so the reader knows how many voucher records precede the details,
        // e.g. two vouchers give the int 2 followed by two voucher records.
        parcel.writeInt(vouchers.size)
        vouchers.forEach {
            it.writeToParcel(parcel, 0)
        }
        finish.writeToParcel(parcel, 0)
        parcel.writeString(selectedVoucher)
    }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<ListVoucherWrapper> {
            override fun createFromParcel(parcel: Parcel): ListVoucherWrapper {
                var size = parcel.readInt()
                val vouchers = ArrayList<VoucherInfo>(size)
                // Counts down from the stored size, so a size of 0 reads no vouchers and goes
                // straight to the details.
                while (size != 0) {
                    vouchers.add(VoucherInfo.CREATOR.createFromParcel(parcel))
                    size--
                }
                val finish = PaymentDetails.CREATOR.createFromParcel(parcel) as PaymentDetails
                // The writer always stores a string here because selectedVoucher is non-null.
                val selectedVoucher: String = parcel.readString()!!
                return ListVoucherWrapper(vouchers, finish, selectedVoucher)

            }

            override fun newArray(newSize: Int): Array<ListVoucherWrapper?> = arrayOfNulls(newSize)
        }
    }
}
