/*
 * Holds the authentication details for a secure payment step, with each property mapped to a
 * capitalised JSON key through Gson's @SerializedName. The constructor defaults authType to -1 and
 * height and width to 0. originAuthType has no numeric default and stays null when absent, so it
 * can be told apart from an explicit value.
 */
package vn.wellaren.paymentsdk.data.model

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

data class SecureInfo(
  @Expose @SerializedName("Cookie")
  val cookie: String? = null,
  @Expose @SerializedName("CookieUrl")
  val cookieUrl: String? = null,
  @Expose @SerializedName("Form")
  val form: String? = null,
  @Expose @SerializedName("PostFormData")
  val postFormData: Map<String, String>? = null,
  @Expose @SerializedName("AuthType")
  val authType: Int = -1,
  @Expose @SerializedName("AuthUrl")
  val authUrl: String? = null,
  @Expose @SerializedName("AccessToken")
  val accessToken: String? = null,
  @Expose @SerializedName("Height")
  val height: Int = 0,
  @Expose @SerializedName("Width")
  val width: Int = 0,
  @Expose @SerializedName("AuthReferenceID")
  val authReferenceID: String? = null,
  @Expose @SerializedName("OriginAuthType")
  val originAuthType: Int? = null,
  @Expose @SerializedName("AuthData")
  val authData: String? = null
) {
  /**
   * Lists all twelve properties in declaration order, including cookie and accessToken.
   */
  override fun toString(): String {
    return "SecureInfo(cookie=$cookie, cookieUrl=$cookieUrl, form=$form, postFormData=$postFormData, authType=$authType, authUrl=$authUrl, accessToken=$accessToken, height=$height, width=$width, authReferenceID=$authReferenceID, originAuthType=$originAuthType, authData=$authData)"
  }
}
