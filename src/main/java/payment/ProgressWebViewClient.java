/*
 * Shows the given progress bar as soon as the client is built and hides it when a page finishes
 * loading.
 */
package payment;

import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;

import kotlin.jvm.internal.Intrinsics;

import vn.wellaren.core.ext.ViewExtKt;

public final class ProgressWebViewClient extends WebViewClient {
	public final ProgressBar progressBar;

	public ProgressWebViewClient(ProgressBar progressBar) {
		super();
		Intrinsics.checkParameterIsNotNull(progressBar, "progressBar");
		this.progressBar = progressBar;
		ViewExtKt.visible(this.progressBar);
	}

	@Override
	public void onPageFinished(WebView view, String url) {
		super.onPageFinished(view, url);
		ViewExtKt.gone(this.progressBar);
	}

	@Override
	public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
		// Returning false lets the WebView load every requested URL itself.
		return false;
	}
}
