/*
 * Binds to a browser's custom tabs service as soon as it is built, then keeps the client and a
 * session for one fixed URI. The connection callback stores the client. It then acts on the
 * warmupPending and launchPending flags, warming the browser up and hinting the URI through the
 * session. Disconnection clears both the client and the session. getSession returns null whenever
 * no client is connected, so a caller must treat a null session as not yet bound.
 */
package app.payment.navigation;

import kotlin.jvm.internal.Intrinsics;

import android.app.Activity;
import android.content.ComponentName;
import android.net.Uri;

import androidx.browser.customtabs.CustomTabsSession;

public final class CustomTabsLauncher {

  /**
   * Package passed to the binding call; it is set only in the constructor, so the service of that
   * one browser package is the one bound.
   */
  public final String browserPackage;
  public final Activity activity;
  public final Uri uri;
  /**
   * When true at connect time, the callback sends a mayLaunchUrl hint for uri through the session
   * and then clears the flag.
   */
  public boolean launchPending;
  /**
   * When true at connect time, the callback calls warmup(0) on the new client and then clears the
   * flag.
   */
  public boolean warmupPending;
  /**
   * Left null when binding reports failure; otherwise it holds the connection whose callbacks
   * update client and session.
   */
  public androidx.browser.customtabs.CustomTabsServiceConnection connection;
  public androidx.browser.customtabs.CustomTabsClient client;
  public CustomTabsSession session;

  public CustomTabsLauncher(Activity activity, Uri uri) {
    Intrinsics.checkNotNullParameter(activity, "activity");
    Intrinsics.checkNotNullParameter(uri, "uri");
    this.activity = activity;
    this.uri = uri;
    this.browserPackage = "com.android.chrome";
    // Binding starts here, but client stays null until the service connection callback runs.
    bindCustomTabsService();
  }

  /**
   * Returns null while no client is connected and also drops any stale session then; otherwise it
   * creates one session with a NavigationCallback on the first call and reuses it after that.
   */
  public final CustomTabsSession getSession() {
    androidx.browser.customtabs.CustomTabsClient currentClient = this.client;
    if (currentClient == null) {
      this.session = null;
    } else if (this.session == null) {
      this.session = currentClient.newSession(new NavigationCallback());
    }
    return this.session;
  }

  /**
   * Does nothing while a client exists; once onServiceDisconnected clears it, calling this again
   * binds anew.
   */
  public final void bindCustomTabsService() {
    if (this.client != null) {
      return;
    }
    androidx.browser.customtabs.CustomTabsServiceConnection serviceConnection = new androidx.browser.customtabs.CustomTabsServiceConnection() {
      public void onCustomTabsServiceConnected(ComponentName componentName, androidx.browser.customtabs.CustomTabsClient newClient) {
        Intrinsics.checkNotNullParameter(componentName, "name");
        Intrinsics.checkNotNullParameter(newClient, "client");
        client = newClient;
        if (warmupPending) {
          if (client != null) {
            warmupPending = false;
            newClient.warmup(0);
          } else {
            warmupPending = true;
          }
        }
        // getSession runs after client was assigned above, so the session is built from the new
        // client.
        if (launchPending) {
          CustomTabsSession session = getSession();
          if (client != null) {
            launchPending = false;
            if (session == null) {
              Intrinsics.throwNpe();
            }
            session.mayLaunchUrl(uri, null, null);
          } else {
            launchPending = true;
          }
        }
      }

      public void onServiceDisconnected(ComponentName componentName) {
        Intrinsics.checkNotNullParameter(componentName, "name");
        // Clearing both makes getSession return null and lets bindCustomTabsService bind again.
        client = null;
        session = null;
      }
    };
    this.connection = serviceConnection;
    // A false return means the service could not be bound, so the connection field ends up null.
    if (!androidx.browser.customtabs.CustomTabsClient.bindCustomTabsService(this.activity, this.browserPackage, serviceConnection)) {
      serviceConnection = null;
    }
    this.connection = serviceConnection;
  }
}
