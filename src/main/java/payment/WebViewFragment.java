/*
 * Shows a WebView for a fixed URL. Once the view exists, it enables JavaScript, sets zoom and
 * overview options, and attaches a progress client and a default chrome client before loading the
 * URL. Child views are looked up through a lazily built id-to-view cache, which is emptied when
 * the view is destroyed. Pause and resume are forwarded to the WebView.
 */
package payment;

import vn.wellaren.paymentsdk.R;

import android.os.Bundle;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ProgressBar;

import java.util.HashMap;

import kotlin.jvm.internal.Intrinsics;

import mvp.BasePaymentFragment;

public final class WebViewFragment extends BasePaymentFragment {
	public final String url;
	/**
	 * Holds a string resource, which getTitleResId returns as the title.
	 */
	public final int layoutId = R.string.web_view_title;
	/**
	 * Maps a view id to the View found for it; the map is created on first lookup and emptied, not
	 * dropped, by releaseViews.
	 */
	public HashMap viewsCache;
	public static final WebViewFragment.Companion companion = new WebViewFragment.Companion();

	public WebViewFragment(String url) {
		super();
		Intrinsics.checkParameterIsNotNull(url, "url");
		this.url = url;
	}

	@Override
	public int getLayoutResId() {
		return R.layout.fragment_web_view;
	}

	@Override
	public int getTitleResId() {
		return this.layoutId;
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		Intrinsics.checkParameterIsNotNull(view, "view");
		super.onViewCreated(view, savedInstanceState);

		// Each step below fetches the WebView again through findCachedView, which returns the same
		// cached instance after the first miss. Each not-null check throws if the layout has no
		// such view.
		WebView webView = (WebView) this.findCachedView(R.id.web_view);
		Intrinsics.checkExpressionValueIsNotNull(webView, "web_view");
		WebSettings settings = webView.getSettings();
		Intrinsics.checkExpressionValueIsNotNull(settings, "web_view.settings");
		settings.setJavaScriptEnabled(true);

		webView = (WebView) this.findCachedView(R.id.web_view);
		Intrinsics.checkExpressionValueIsNotNull(webView, "web_view");
		webView.getSettings().setSupportZoom(false);

		webView = (WebView) this.findCachedView(R.id.web_view);
		Intrinsics.checkExpressionValueIsNotNull(webView, "web_view");
		settings = webView.getSettings();
		Intrinsics.checkExpressionValueIsNotNull(settings, "web_view.settings");
		settings.setBuiltInZoomControls(true);

		webView = (WebView) this.findCachedView(R.id.web_view);
		Intrinsics.checkExpressionValueIsNotNull(webView, "web_view");
		settings = webView.getSettings();
		Intrinsics.checkExpressionValueIsNotNull(settings, "web_view.settings");
		settings.setDisplayZoomControls(false);

		webView = (WebView) this.findCachedView(R.id.web_view);
		Intrinsics.checkExpressionValueIsNotNull(webView, "web_view");
		settings = webView.getSettings();
		Intrinsics.checkExpressionValueIsNotNull(settings, "web_view.settings");
		settings.setLoadWithOverviewMode(true);

		webView = (WebView) this.findCachedView(R.id.web_view);
		Intrinsics.checkExpressionValueIsNotNull(webView, "web_view");
		ProgressBar progressBar = (ProgressBar) this.findCachedView(R.id.progress);
		Intrinsics.checkExpressionValueIsNotNull(progressBar, "progress");
		// The progress bar becomes visible here, and the client hides it when a page finishes.
		webView.setWebViewClient(new ProgressWebViewClient(progressBar));

		webView = (WebView) this.findCachedView(R.id.web_view);
		Intrinsics.checkExpressionValueIsNotNull(webView, "web_view");
		webView.setWebChromeClient(new WebChromeClient());
		webView = (WebView) this.findCachedView(R.id.web_view);
		// Loading comes last, so the first page already uses the settings and clients set above.
		webView.loadUrl(this.url);
	}

	@Override
	public void releaseViews() {
		if (this.viewsCache != null) {
			HashMap cache = this.viewsCache;
			if (cache != null) {
				cache.clear();
			}
		}
	}

	/**
	 * Returns the cached view for an id, or else searches the fragment's root view and stores the
	 * result. For example, the first call for web_view misses, runs findViewById and stores the
	 * view, and later calls return the stored one. With no root view, it returns null and stores
	 * nothing.
	 */
	public View findCachedView(int id) {
		if (this.viewsCache == null) {
			this.viewsCache = new HashMap();
		}

		HashMap cache = this.viewsCache;
		View cachedView = (View) cache.get(id);
		if (cachedView == null) {
			View root = this.getView();
			if (root == null) {
				return null;
			}

			View foundView = root.findViewById(id);
			// A null result is stored too, but it reads back as null, so the search runs again on
			// the next call.
			cache.put(id, foundView);
			cachedView = foundView;
		}

		return cachedView;
	}

	@Override
	public void onPause() {
		super.onPause();
		// Null when the fragment has no view, and in that case no WebView is paused.
		WebView webView = (WebView) this.findCachedView(R.id.web_view);
		if (webView != null) {
			webView.onPause();
		}
	}

	@Override
	public void onResume() {
		super.onResume();
		WebView webView = (WebView) this.findCachedView(R.id.web_view);
		if (webView != null) {
			webView.onResume();
		}
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
		// Emptied after the view is destroyed, so a new view hierarchy is not served views from
		// the old one.
		this.releaseViews();
	}

	public static final class Companion {
	}
}
