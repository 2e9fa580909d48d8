package app.payment.ui

import android.content.Intent
import android.net.Uri
import java.util.Locale

/**
 * The hosted payment page when no browser offers a Custom Tab: its address for each kind of
 * method, in the customer's language, and the intent that opens it in a browser. The address
 * carries the same values as the one the Custom Tab opens (PaymentNavigator2.showPaymentMethod):
 * the method's page, then the locale.
 */
object PaymentIntents {

    /** The page of a domestic card or installment payment. */
    fun domesticUri(paymentUrl: String, locale: Locale): Uri = pageUri(paymentUrl, "bank-payment", locale)

    /** The page of an international card payment. */
    fun internationalUri(paymentUrl: String, locale: Locale): Uri = pageUri(paymentUrl, "cc-payment", locale)

    /** The page of an e-wallet payment. */
    fun eWalletUri(paymentUrl: String, locale: Locale): Uri = pageUri(paymentUrl, "wellaren-account", locale)

    /** Opens the page in a browser. */
    fun toIntent(uri: Uri): Intent =
        Intent(Intent.ACTION_VIEW, uri).addCategory(Intent.CATEGORY_BROWSABLE)

    private fun pageUri(paymentUrl: String, page: String, locale: Locale): Uri =
        Uri.parse(paymentUrl)
            .buildUpon()
            .appendQueryParameter("", page)
            .appendQueryParameter("", locale.toString())
            .build()
}
