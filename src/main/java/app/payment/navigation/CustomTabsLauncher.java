package app.payment.navigation;

import a9.Intrinsics;

import android.app.Activity;
import android.content.ComponentName;
import android.net.Uri;

import h0.CustomTabsSession;

/**
 * Binds the browser's Custom Tabs service when constructed, so a session can prefetch uri once the
 * service connects.
 */
public final class CustomTabsLauncher {

  public final String browserPackage;
  public final Activity activity;
  public final Uri uri;
  public boolean launchPending;
  public boolean warmupPending;
  public h0.CustomTabsServiceConnection connection;
  public h0.CustomTabsClient client;
  public CustomTabsSession session;

  public CustomTabsLauncher(Activity activity, Uri uri) {
    Intrinsics.i(activity, "activity");
    Intrinsics.i(uri, "uri");
    this.activity = activity;
    this.uri = uri;
    // Only this browser package is bound. If binding fails, connection ends up null.
    this.browserPackage = "com.android.chrome";
    bindCustomTabsService();
  }

  /**
   * Creates the session lazily, once per client. With no client connected it clears and returns
   * null.
   */
  public final CustomTabsSession getSession() {
    h0.CustomTabsClient currentClient = this.client;
    if (currentClient == null) {
      this.session = null;
    } else if (this.session == null) {
      this.session = currentClient.newSession(new NavigationCallback());
    }
    return this.session;
  }

  public final void bindCustomTabsService() {
    // A second bind is skipped while a client is connected.
    if (this.client != null) {
      return;
    }
    h0.CustomTabsServiceConnection serviceConnection = new h0.CustomTabsServiceConnection() {
      public void onCustomTabsServiceConnected(ComponentName componentName, h0.CustomTabsClient newClient) {
        Intrinsics.i(componentName, "name");
        Intrinsics.i(newClient, "client");
        client = newClient;
        // Warmup and prefetch requested before the connection are carried out here, once a client
        // exists.
        if (warmupPending) {
          if (client != null) {
            warmupPending = false;
            newClient.warmup(0);
          } else {
            warmupPending = true;
          }
        }
        if (launchPending) {
          CustomTabsSession session = getSession();
          if (client != null) {
            launchPending = false;
            if (session == null) {
              Intrinsics.r();
            }
            session.mayLaunchUrl(uri, null, null);
          } else {
            launchPending = true;
          }
        }
      }

      public void onServiceDisconnected(ComponentName componentName) {
        Intrinsics.i(componentName, "name");
        client = null;
      }
    };
    this.connection = serviceConnection;
    // The connection is kept only when binding succeeded.
    if (!h0.CustomTabsClient.bindCustomTabsService(this.activity, this.browserPackage, serviceConnection)) {
      serviceConnection = null;
    }
    this.connection = serviceConnection;
  }
}
