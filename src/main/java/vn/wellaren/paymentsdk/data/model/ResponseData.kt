/*
 * Carries the payment result the SDK hands back and flattens it into an Android Parcel.
 * writeToParcel and CREATOR.createFromParcel must handle the fields in exactly the same order. The
 * token list goes out as a count followed by each TokenWrapper's own parcel form, and the two
 * nullable amounts carry a presence flag. Both companion create functions leave the three
 * bank-transfer fields null, and the shorter overload maps its own names onto the longer one.
 */
package vn.wellaren.paymentsdk.data.model

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep
import com.google.gson.annotations.Expose
import java.util.Date

@Keep
data class ResponseData(
  @Expose
  val authToken: String? = null,
  @Expose
  val checksum: String? = null,
  @Expose
  val customerEmail: String? = null,
  @Expose
  val orderId: String? = null,
  @Expose
  val orderXML: String? = null,
  @Expose
  val paymentCode: String? = null,
  @Expose
  val paymentFee: Double = 0.0,
  @Expose
  val totalAmount: Double = 0.0,
  @Expose
  val paymentExpired: Date? = null,
  @Expose
  val bank: Pair<Int, String>? = null,
  @Expose
  val paymentMethod: Int = 0,
  @Expose
  val tokenWrappers: MutableList<TokenWrapper> = mutableListOf(),
  // A bank transfer also reports its reference, the order amount and the amount received.
  @Expose
  val referenceNumber: String? = null,
  @Expose
  val orderAmount: Double? = null,
  @Expose
  val receivedAmount: Double? = null
) : Parcelable {

  /**
   * Returns 0 because no file descriptors are written into the parcel.
   */
  override fun describeContents() = 0

  /**
   * This write order is the wire format, so any new field must be added at the same position in
   * createFromParcel.
   */
  override fun writeToParcel(parcel: Parcel, flags: Int) {
    parcel.writeString(authToken)
    parcel.writeString(checksum)
    parcel.writeString(customerEmail)
    parcel.writeString(orderId)
    parcel.writeString(orderXML)
    parcel.writeString(paymentCode)
    parcel.writeDouble(paymentFee)
    parcel.writeDouble(totalAmount)
    // Date and Kotlin's Pair both go through Java serialization, and writeSerializable accepts
    // null, so these two need no presence flag.
    parcel.writeSerializable(paymentExpired)
    parcel.writeSerializable(bank)
    parcel.writeInt(paymentMethod)
    // The size goes first so the reader knows how many TokenWrapper records follow; for example,
    // two tokens write 2 and then two records.
    parcel.writeInt(tokenWrappers.size)
    tokenWrappers.forEach { it.writeToParcel(parcel, 0) }
    parcel.writeString(referenceNumber)
    // The amounts get a 1/0 presence flag, so null reads back as null.
    listOf(orderAmount, receivedAmount).forEach {
      if (it != null) {
        parcel.writeInt(1)
        parcel.writeDouble(it)
      } else {
        parcel.writeInt(0)
      }
    }
  }

  companion object {

    /**
     * This defaults paymentMethod to PaymentMethod.Unknown's value instead of the constructor's 0,
     * and it never sets referenceNumber, orderAmount or receivedAmount.
     */
    fun create(
      authToken: String? = null,
      checksum: String? = null,
      customerEmail: String? = null,
      orderId: String? = null,
      orderXML: String? = null,
      paymentCode: String? = null,
      paymentFee: Double = 0.0,
      totalAmount: Double = 0.0,
      paymentExpired: Date? = null,
      bank: Pair<Int, String>? = null,
      paymentMethod: Int = PaymentMethod.Unknown().value,
      tokenWrappers: MutableList<TokenWrapper> = mutableListOf()
    ) = ResponseData(
      authToken,
      checksum,
      customerEmail,
      orderId,
      orderXML,
      paymentCode,
      paymentFee,
      totalAmount,
      paymentExpired,
      bank,
      paymentMethod,
      tokenWrappers
    )

    /**
     * The fields WellarenPaymentSDK fills when it ends a flow with a pre-order, under its names:
     * finalAmount is the total amount and expiryDate the payment expiry.
     */
    fun create(
      customerEmail: String?,
      orderId: String?,
      paymentCode: String?,
      finalAmount: Double,
      expiryDate: Date?,
      paymentMethod: Int
    ) = create(
      customerEmail = customerEmail,
      orderId = orderId,
      paymentCode = paymentCode,
      totalAmount = finalAmount,
      paymentExpired = expiryDate,
      paymentMethod = paymentMethod
    )

    @JvmField
    val CREATOR: Parcelable.Creator<ResponseData> = object : Parcelable.Creator<ResponseData> {
      override fun createFromParcel(parcel: Parcel): ResponseData {
        // Arguments are read in the order writeToParcel wrote them, and each read advances the
        // parcel, so misplacing one shifts every later field.
        return ResponseData(
          parcel.readString(),
          parcel.readString(),
          parcel.readString(),
          parcel.readString(),
          parcel.readString(),
          parcel.readString(),
          parcel.readDouble(),
          parcel.readDouble(),
          parcel.readSerializable() as Date?,
          parcel.readSerializable() as Pair<Int, String>?,
          parcel.readInt(),
          (0 until parcel.readInt()).map {
            // Each element is read from the same parcel in turn, so this relies on TokenWrapper's
            // creator consuming exactly what its writeToParcel wrote.
            TokenWrapper.CREATOR.createFromParcel(
              parcel
            )
          }.toMutableList(),
          parcel.readString(),
          if (parcel.readInt() != 0) parcel.readDouble() else null,
          if (parcel.readInt() != 0) parcel.readDouble() else null
        )
      }

      override fun newArray(size: Int) = arrayOfNulls<ResponseData>(size)
    }

  }

  /**
   * bank is printed only by its String half, and tokenWrappers and the three bank-transfer fields
   * are left out.
   */
  override fun toString() = "ResponseData{" +
      "authToken='$authToken'" +
      ", checksum='$checksum'" +
      ", customerEmail='$customerEmail'" +
      ", orderId='$orderId'" +
      ", orderXML='$orderXML'" +
      ", paymentCode='$paymentCode'" +
      ", paymentFee=$paymentFee" +
      ", totalAmount=$totalAmount" +
      ", paymentExpired=$paymentExpired" +
      ", bank=${bank?.second}" +
      ", paymentMethod=$paymentMethod" +
      "}"
}
