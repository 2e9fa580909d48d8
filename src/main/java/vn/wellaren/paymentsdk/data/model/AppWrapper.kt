/*
 * Holds an app's code, name and logo URL, and writes them into a Parcel by hand so they can be
 * passed between Android components.
 */
package vn.wellaren.paymentsdk.data.model

import android.os.Parcel
import android.os.Parcelable

data class AppWrapper(
    val appCode: String = "",
    val appName: String = "",
    val logoUrl: String = ""
) : Parcelable {
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // The write order here must match the read order in createFromParcel, or values would land
        // in the wrong fields.
        with(parcel) {
            writeString(appCode)
            writeString(appName)
            writeString(logoUrl)
        }
    }

    companion object CREATOR : Parcelable.Creator<AppWrapper> {
        override fun createFromParcel(parcel: Parcel): AppWrapper {
            // Each !! throws if a read returns null. The writer never produces null here, because
            // all three fields are non-null.
            return AppWrapper(
                appCode = parcel.readString()!!,
                appName = parcel.readString()!!,
                logoUrl = parcel.readString()!!
            )
        }

        override fun newArray(size: Int): Array<AppWrapper?> {
            return arrayOfNulls(size)
        }
    }
}
