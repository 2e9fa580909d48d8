/*
 * Holds a server response with an app link URL and an app download URL, mapped by Gson from the
 * AppLinkUrl and AppDownloadUrl keys; only the link URL can be replaced after construction,
 * through its setter.
 */
package vn.wellaren.paymentsdk.data.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import vn.wellaren.model.WellarenResponse;

public final class AppLinkResponse extends WellarenResponse<Object> {

  @Expose
  @SerializedName("AppLinkUrl")
  public String appLinkUrl;

  @Expose
  @SerializedName("AppDownloadUrl")
  public final String appDownloadUrl;

  public AppLinkResponse(String appLinkUrl, String appDownloadUrl) {
    this.appLinkUrl = appLinkUrl;
    this.appDownloadUrl = appDownloadUrl;
  }

  public final String getAppDownloadUrl() {
    return appDownloadUrl;
  }

  public final String getAppLinkUrl() {
    return appLinkUrl;
  }

  public final void setAppLinkUrl(String appLinkUrl) {
    this.appLinkUrl = appLinkUrl;
  }

  /**
   * Gson runs a no-argument constructor when one exists, so keys absent from the JSON leave empty
   * strings here rather than null.
   */
  public AppLinkResponse() {
    this("", "");
  }
}
