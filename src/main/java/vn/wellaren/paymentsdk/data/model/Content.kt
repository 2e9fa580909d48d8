/*
 * Parcels the two texts as two strings, Vietnamese first, and reads them back in that order. A
 * missing text stays null because writeString and readString both carry null.
 */
package vn.wellaren.paymentsdk.data.model

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

/**
 * A text in both SDK languages, such as a method's name or description.
 */
data class Content(
    @Expose @SerializedName("ContentVi") val contentVi: String? = null,
    @Expose @SerializedName("ContentEn") val contentEn: String? = null
) : Parcelable {

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(contentVi)
        parcel.writeString(contentEn)
    }

    override fun describeContents(): Int = 0

    companion object CREATOR : Parcelable.Creator<Content> {
        /**
         * The argument order follows the write order: the first string read becomes contentVi and
         * the second becomes contentEn.
         */
        override fun createFromParcel(parcel: Parcel): Content =
            Content(parcel.readString(), parcel.readString())

        override fun newArray(size: Int): Array<Content?> = arrayOfNulls(size)
    }
}
