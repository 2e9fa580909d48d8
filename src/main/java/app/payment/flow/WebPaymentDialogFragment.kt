/*
 * Shows a payment authentication page in a WebView and hands back what the page returns.
 * onViewCreated starts one of six loads, chosen by the ordinal of the authentication type, then
 * configures the WebView and installs a WebViewResultClient. That client's listener stores
 * callbackUrl and xmlVerifyData and posts a DismissRunnable after 250 ms if the fragment is
 * resumed; otherwise it sets pendingReload so that onResume posts it. isResumed and pendingReload
 * link the lifecycle callbacks to the listener, and onDestroy resets both stored strings to empty.
 */
package app.payment.flow

import android.annotation.SuppressLint
import android.graphics.Color
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.util.TypedValue
import android.view.ContextThemeWrapper
import android.view.LayoutInflater
import android.view.View
import android.webkit.CookieManager
import android.webkit.WebChromeClient
import android.webkit.WebView
import androidx.cardview.widget.CardView
import vn.wellaren.paymentsdk.R.dimen as Dimen
import vn.wellaren.paymentsdk.R.id as Id
import vn.wellaren.paymentsdk.R.layout as Layout
import vn.wellaren.paymentsdk.R.string as StringRes
import vn.wellaren.paymentsdk.R.style as StyleRes
import mvp.BasePaymentFragment
import vn.wellaren.core.ext.toEncodedUrl
import vn.wellaren.paymentsdk.data.model.AuthenticationType
import vn.wellaren.paymentsdk.data.model.AuthenticationType.COLLECT_DATA
import vn.wellaren.paymentsdk.data.model.AuthenticationType.POST_FORM_BY_ACCESS_TOKEN_DIALOG
import vn.wellaren.paymentsdk.data.model.PaymentResponse

/**
 * Displays a WebView-based payment authentication page.
 *
 * The page is loaded according to the authentication type. Once [WebViewResultClient] reports a
 * result, the callback URL and verify data are kept and a [DismissRunnable] is posted, or deferred
 * until the fragment is resumed again.
 */
internal class WebPaymentDialogFragment(
    private val authenticationType: AuthenticationType,
    private val paymentResponse: PaymentResponse,
    val resultListener: AuthenticationCallback
) : BasePaymentFragment() {
    override fun getLayoutResId(): Int = Layout.fragment_web_payment

    override fun getTitleResId(): Int = StringRes.text_payment_sdk_title

    /**
     * Computed once at construction; COLLECT_DATA and POST_FORM_BY_ACCESS_TOKEN_DIALOG get
     * web_payment_dialog, and every other type gets web_payment.
     */
    val themeResId: Int = if (
        authenticationType != COLLECT_DATA &&
        authenticationType != POST_FORM_BY_ACCESS_TOKEN_DIALOG
    ) StyleRes.web_payment else StyleRes.web_payment_dialog

    /** The type the page was opened for; it goes back with the result. */
    val authType: AuthenticationType get() = authenticationType

    /**
     * Stays empty until the result listener sets it, and is reset to empty in onDestroy.
     */
    var callbackUrl = ""
    /**
     * Set together with callbackUrl by the same listener call; it stays empty unless the client
     * captured page HTML.
     */
    var xmlVerifyData = ""
    /**
     * Starts true, so a result that arrives before the first onPause is posted at once rather than
     * deferred.
     */
    private var isResumed: Boolean = true
    /**
     * Holds at most one deferred post; onResume consumes it and clears it.
     */
    private var pendingReload: Boolean = false
    /**
     * Created on first use on the main looper, so both the listener path and onResume post the
     * DismissRunnable to the main thread.
     */
    private val mainHandler: Handler by lazy { Handler(Looper.getMainLooper()) }

    companion object {
    }

    /**
     * The page's views take the theme of themeResId: full screen, or a dialog over the checkout.
     */
    override fun onGetLayoutInflater(savedInstanceState: Bundle?): LayoutInflater =
        super.onGetLayoutInflater(savedInstanceState)
            .cloneInContext(ContextThemeWrapper(requireContext(), themeResId))

    /**
     * Clearing before super means nothing read after destruction still sees the last result.
     */
    override fun onDestroy() {
        callbackUrl = ""
        xmlVerifyData = ""
        super.onDestroy()
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    override fun onPause() {
        // Cleared before the WebView is paused, so a result reported from here on is deferred
        // instead of posted.
        isResumed = false
        super.onPause()
        view?.findViewById<WebView>(Id.web_view)?.onPause()
    }

    override fun onResume() {
        super.onResume()
        view?.findViewById<WebView>(Id.web_view)?.onResume()

        // Set only after the WebView resumes, so a deferred result is posted after the page is
        // active again.
        isResumed = true
        if (pendingReload) {
            // A result arrived while paused; deliver it now
            mainHandler.postDelayed(DismissRunnable(this@WebPaymentDialogFragment), 250)
            pendingReload = false
        }
    }

    @SuppressLint("SetJavaScriptEnabled")
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // secureInfo may be null; each branch falls back to empty strings through orEmpty.
        val secureInfo = paymentResponse.secureInfo
        // Branches follow the declaration order of AuthenticationType
        when (authenticationType.ordinal) {
            // Enables cookies and sets the cookie for cookieUrl, then 100 ms later loads the form
            // HTML with no base URL.
            0 -> {
                CookieManager.getInstance().apply {
                    setAcceptCookie(true)
                    setCookie(secureInfo?.cookieUrl, secureInfo?.cookie)
                }
                view.findViewById<WebView>(Id.web_view).postDelayed({
                    requireView().findViewById<WebView>(Id.web_view).loadDataWithBaseURL(null, secureInfo?.form.orEmpty(), "text/html; charset=utf-8", "UTF-8", "UTF-8")
                }, 100)
            }

            // POSTs the URL-encoded form data to cookieUrl rather than to an auth URL.
            1 -> {
                view.findViewById<WebView>(Id.web_view).postUrl(
                    secureInfo?.cookieUrl.orEmpty(),
                    secureInfo?.postFormData.orEmpty().toEncodedUrl().toByteArray()
                )
            }

            // The only branch that uses paymentResponse.authUrl, and it loads with a GET instead
            // of a POST.
            2 -> {
                view.findViewById<WebView>(Id.web_view)
                    .loadUrl(paymentResponse.authUrl.orEmpty())
            }

            3 -> {
                view.findViewById<WebView>(Id.web_view).postUrl(
                    secureInfo?.authUrl.orEmpty(),
                    secureInfo?.postFormData.orEmpty().toEncodedUrl().toByteArray()
                )
            }

            // Resizes the card only when both sizes are positive; with a density of 2.0, a width
            // of 300 dp becomes 600 px.
            4 -> {
                val width = secureInfo?.width ?: 0
                val height = secureInfo?.height ?: 0
                // Size the card to the form's dimensions in dp
                if (width > 0 && height > 0) {
                    view.findViewById<CardView>(Id.card_view)?.apply {
                        val metrics = resources.displayMetrics
                        layoutParams.width  = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, width.toFloat(), metrics).toInt()
                        layoutParams.height = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, height.toFloat(), metrics).toInt()
                        cardElevation       = resources.getDimensionPixelSize(Dimen.card_elevation).toFloat()
                        radius              = resources.getDimensionPixelSize(Dimen.card_corner_radius).toFloat()
                    }
                }
                view.findViewById<WebView>(Id.web_view).postUrl(secureInfo?.authUrl.orEmpty(), secureInfo?.postFormData.orEmpty().toEncodedUrl().toByteArray())
            }

            // The page loads into an invisible WebView on a transparent card, so nothing of it is
            // shown.
            5 -> {
                view.findViewById<WebView>(Id.web_view)?.apply {
                    setBackgroundColor(Color.TRANSPARENT)
                    visibility = View.INVISIBLE
                }
                view.findViewById<CardView>(Id.card_view)?.apply {
                    setCardBackgroundColor(Color.TRANSPARENT)
                }
                val webView = view.findViewById<WebView>(Id.web_view)
                webView.postUrl(
                    secureInfo?.authUrl.orEmpty(),
                    secureInfo?.postFormData.orEmpty().toEncodedUrl().toByteArray()
                )
            }
        }

        // These settings are applied after the when block, regardless of which branch ran.
        val webView = view.findViewById<WebView>(Id.web_view)
        webView.settings.apply {
            javaScriptEnabled           = true
            setDisplayZoomControls(false)
            loadWithOverviewMode        = true
            domStorageEnabled           = true
            builtInZoomControls         = true
            setSupportZoom(true)
        }
        webView.webChromeClient = WebChromeClient()
        // The lambda runs at most once, because WebViewResultClient ignores any result after the
        // first.
        webView.webViewClient = WebViewResultClient(
            webView       = webView,
            loadingBar    = view.findViewById(Id.progress),
            authenticationType  = authenticationType,
            resultListener = { url, xmlVerifyData ->
                callbackUrl = url
                this.xmlVerifyData = xmlVerifyData
                if (isResumed) {
                    // Passing this gives the runnable the fragment whose fields were just set.
                    mainHandler.postDelayed(DismissRunnable(this), 250)
                } else {
                    // No post happens here; onResume sends the result once the fragment is
                    // resumed.
                    pendingReload = true
                }
            })
    }
}
