/*
 * Wraps a result code, an optional ResponseData payload and a message, and parcels them with the
 * payload's fields embedded inline. When not given, the code defaults to -1.
 */
package vn.wellaren.paymentsdk.data.model

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep
import com.google.gson.annotations.Expose

@Keep
data class ResponseObject(
  @Expose
  val code: Int = -1,
  @Expose
  val data: ResponseData? = null,
  @Expose
  val message: String? = null
) : Parcelable {
  override fun describeContents() = 0

  override fun writeToParcel(parcel: Parcel, flags: Int) {
    parcel.writeInt(code)
    // A 1/0 flag comes before the payload so createFromParcel knows whether ResponseData's fields
    // follow.
    if (data != null) {
      parcel.writeInt(1)
      data.writeToParcel(parcel, 0)
    } else {
      parcel.writeInt(0)
    }
    parcel.writeString(message)
  }

  /**
   * Naming the companion CREATOR gives the class the static CREATOR field that Parcelable
   * requires.
   */
  companion object CREATOR : Parcelable.Creator<ResponseObject> {
    override fun createFromParcel(parcel: Parcel): ResponseObject {
      return ResponseObject(
        parcel.readInt(),
        if (parcel.readInt() != 0) ResponseData.CREATOR.createFromParcel(parcel) else null,
        parcel.readString()
      )
    }

    override fun newArray(size: Int) = arrayOfNulls<ResponseObject>(size)
  }

  override fun toString() =
    "ResponseObject{code=$code, data=$data, message='$message'}"
}
