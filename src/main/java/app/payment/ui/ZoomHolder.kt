package app.payment.ui

/**
 * Kept by the SDK's core component for the whole flow: the initial scale the 3-D Secure web page
 * was fitted with (WebViewResultClient reuses it on later page loads) and the zoom listener of the
 * payment screen, cleared when that screen goes.
 */
class ZoomHolder {
    var initialScale: Float? = null

    var zoomListener: ((Float) -> Unit)? = null
}
