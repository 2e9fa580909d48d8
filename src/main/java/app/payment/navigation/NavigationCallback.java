/*
 * Session callback that ignores every navigation event it is given.
 */
package app.payment.navigation;

import android.os.Bundle;

public final class NavigationCallback extends androidx.browser.customtabs.CustomTabsCallback {

  public void onNavigationEvent(int navigationEvent, Bundle extras) {}
}
