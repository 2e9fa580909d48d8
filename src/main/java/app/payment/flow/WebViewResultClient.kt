package app.payment.flow

import android.annotation.SuppressLint
import android.content.res.Resources
import android.graphics.Bitmap
import android.net.Uri
import android.net.http.SslError
import android.text.TextUtils
import android.webkit.SslErrorHandler
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.ProgressBar
import vn.wellaren.paymentsdk.R.string as StringRes
import java.io.UnsupportedEncodingException
import java.net.URLDecoder
import org.json.JSONException
import payment2.logThrowable
import vn.wellaren.core.ext.gone
import vn.wellaren.core.ext.visible
import vn.wellaren.core.util.Ln
import vn.wellaren.paymentsdk.WellarenPaymentSDK
import vn.wellaren.paymentsdk.data.model.AuthenticationType
import vn.wellaren.paymentsdk.data.model.AuthenticationType.COLLECT_DATA

/**
 * A [WebViewClient] that watches the authentication pages and reports the callback URL
 * (and, for the page-source flow, the captured page HTML) once to [resultListener].
 */

internal class WebViewResultClient(
    private val webView: WebView,
    private val loadingBar: ProgressBar,
    private val authenticationType: AuthenticationType,
    private val resultListener: (callbackUrl: String, xmlVerifyData: String) -> Unit
) : WebViewClient() {

    private var callbackUrl: String? = null
    private var sourceHtml: String? = null
    private var hasResult = false

    /**
     * The holder comes from the SDK's core component, so a computed scale is reused by later page
     * loads and later clients.
     */
    private val zoomHolder by lazy { WellarenPaymentSDK.coreComponent.zoomHolder() }

    private fun onSourceHtmlLoaded(url: String) {
        // URLDecoder turns '+' into a space, so '+' is escaped as %2B first to keep literal plus
        // signs in the HTML.
        val source = url.replace("\\+".toRegex(), "%2B")
        try {
            val sourceUrl = URLDecoder.decode(source, "UTF-8")
            sourceHtml = sourceUrl.substring(9)
        } catch (ignored: UnsupportedEncodingException) {
            Ln.logThrowable(ignored)
        }
    }

    /**
     * Each navigation is loaded in this same WebView and reported as handled; a null request loads
     * an empty URL.
     */
    override fun shouldOverrideUrlLoading(view: WebView?, request: String?): Boolean {
        view?.loadUrl(request ?: "")
        return true
    }

    override fun onPageStarted(view: WebView?, url: String?, favicon: Bitmap?) {
        super.onPageStarted(view, url, favicon)
        loadingBar.visible()
    }

    override fun onPageFinished(view: WebView, url: String?) {
        super.onPageFinished(view, url)

        // A null url throws here, before any scale or result handling runs.
        if (url!!.startsWith("source://")) {
            onSourceHtmlLoaded(url)
        }

        // Reuse the initial scale once it has been calculated
        val capturedInitialScale = zoomHolder.initialScale
        if (capturedInitialScale != null) {
            // The cached value is a percentage stored as a float, and toInt truncates it.
            webView.setInitialScale(capturedInitialScale.toInt())
        } else {
            // Calculate the initial scale based on the device's screen width and content width
            webView.evaluateJavascript(view.resources.getString(StringRes.content_width_script)) {
                // The script result is dropped unless it parses as an integer; with a screen 1080
                // px wide and content 980 px wide, the scale is 110.2, which is applied as 110.
                val width = it.toIntOrNull() ?: return@evaluateJavascript
                try {
                    val screenWidth = Resources.getSystem().displayMetrics.widthPixels
                    val zoomPercentage = screenWidth / width.toFloat() * 100f
                    webView.setInitialScale(zoomPercentage.toInt())
                    // Store for reuse across page loads
                    zoomHolder.initialScale = zoomPercentage
                } catch (e: JSONException) {
                    e.printStackTrace()
                }
            }
        }

        // For COLLECT_DATA the bar is not hidden here.
        if (authenticationType != COLLECT_DATA) {
            loadingBar.gone()
        }

        handleUrl(url)
    }

    @SuppressLint("WebViewClientOnReceivedSslError")
    override fun onReceivedSslError(view: WebView?, handler: SslErrorHandler?, error: SslError?) {
        // Proceeds past the SSL error only in dev mode with a handler present; otherwise it
        // returns without calling the handler.
        if (!WellarenPaymentSDK.instance.wellarenMerchant.isDevMode || handler == null) return
        // proceed on error in dev mode
        handler.proceed()
    }

    /**
     * Any exception thrown while parsing or branching is logged, and no result is sent.
     */
    private fun handleUrl(url: String) {
        try {
            val uri = Uri.parse(url)
            val responseCode = uri.getQueryParameter("response_code")
            // Branches follow the declaration order of AuthenticationType
            when (authenticationType.ordinal) {
                0 -> {
                    if (uri.host.orEmpty().isAllowedHost() && !responseCode.isNullOrEmpty()) {
                        if (sourceHtml.isNullOrEmpty()) {
                            callbackUrl = url
                            // Reload the page as a source:// URL carrying its HTML
                            webView.loadUrl(
                                "javascript:this.document.location.href = 'source://' + encodeURI(document.documentElement.outerHTML).replace(/\\+/g , \"%2B\");"
                            )
                        }
                    } else if (url.startsWith("source://")) {
                        postDeliverResult(callbackUrl, sourceHtml)
                    }
                }

                // Requires both an allowed host and a non-empty response_code.
                1, 3, 4 -> {
                    if (uri.host.orEmpty().isAllowedHost().not()) return
                    if (responseCode.isNullOrEmpty()) return
                    callbackUrl = url
                    postDeliverResult(url, "")
                }

                2 -> {
                    // An allowed host alone is enough here, and stopLoading keeps the page from
                    // continuing.
                    if (uri.host.orEmpty().isAllowedHost().not()) return
                    webView.stopLoading()
                    postDeliverResult(url, "")
                }

                5 -> {
                    val data = uri.getQueryParameter("data")
                    // Needs an allowed host and a non-empty data parameter; it hides the bar
                    // itself, which matters because onPageFinished leaves it showing for
                    // COLLECT_DATA.
                    if (uri.host.orEmpty().isAllowedHost().not()) return
                    if (TextUtils.isEmpty(data)) return
                    loadingBar.gone()
                    callbackUrl = url
                    postDeliverResult(url, "")
                }
            }
        } catch (e: Exception) {
            Ln.logThrowable(e)
        }
    }

    private fun postDeliverResult(url: String?, xmlVerifyData: String?) {
        // Later calls are ignored, so the listener fires once per client instance.
        if (hasResult) {
            return
        }
        hasResult = true
        resultListener(url ?: "", xmlVerifyData ?: "")
    }

    private fun String.isAllowedHost(): Boolean {
        // A host matches if it equals an entry or ends with a dot followed by that entry, so for
        // "x.vn", "pay.x.vn" matches and "otherx.vn" does not.
        return allowedHosts.any { this == it || endsWith(".$it") }
    }

    companion object {
        val allowedHosts = listOf("wellaren.vn", "wellaren.com.vn")
    }
}
