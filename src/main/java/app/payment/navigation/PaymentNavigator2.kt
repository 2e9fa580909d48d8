/*
 * Routes the payment SDK activity between its screens. Most methods replace the fragment in
 * fragmentContainer and pass their input as a parcelable under a fixed bundle key. The others
 * start activities outside the fragment stack: the transfer activity, an app link, a share intent,
 * or a browser or Custom Tab. PaymentPreferences is the state they share. Several screens opened
 * inside the SDK clear the stored pending transaction. The two methods that send the user to
 * another app or browser store only-method and direct flags plus a PendingTransaction built from
 * the pre-order response.
 */
package app.payment.navigation

import android.content.Intent
import android.content.pm.ResolveInfo
import android.net.Uri
import android.os.Bundle
import android.util.TypedValue
import androidx.browser.customtabs.CustomTabColorSchemeParams
import androidx.browser.customtabs.CustomTabsIntent
import androidx.core.content.ContextCompat
import app.payment.CustomerInfo
import app.payment.PaymentDetails
import app.payment.PaymentResult
import app.payment.PreOrderMethod
import app.payment.QrPaymentInfo
import app.payment.SelectPaymentMethod
import vn.wellaren.paymentsdk.ui.home.WellarenPaymentSDKActivity as PaymentActivity
import app.payment.flow.AuthenticationCallback
import app.payment.flow.PaymentProcessFragment
import app.payment.flow.WebPaymentDialogFragment
import app.payment.preferences.PaymentPreferences
import app.payment.result.PaymentResultFragment
import app.payment.customer.CustomerInfoFragment
import app.payment.card.CardFragment as CardInfoFragment
import app.cardform.CardPaymentFragment
import app.payment2.PaymentMethodFragment
import app.paymentqr.QrPaymentFragment
import app.payment.ui.PaymentIntents
import vn.wellaren.paymentsdk.R.attr as Attrs
import vn.wellaren.paymentsdk.R.color as Colors
import vn.wellaren.paymentsdk.R.id as Id
import payment.PreOrderFragment
import payment.WebViewFragment
import vn.wellaren.core.ext.addFragment
import vn.wellaren.core.ext.replaceFragment
import vn.wellaren.paymentsdk.WellarenPaymentSDK
import vn.wellaren.paymentsdk.data.model.AuthenticationType
import vn.wellaren.paymentsdk.data.model.CreatePreOrderResponse
import vn.wellaren.paymentsdk.data.model.PaymentMethod
import vn.wellaren.paymentsdk.data.model.PaymentResponse
import vn.wellaren.paymentsdk.data.model.PendingTransaction
import vn.wellaren.paymentsdk.ui.transfer.PayTransferActivity

internal class PaymentNavigator2(
        val activity: PaymentActivity,
        val paymentPreference: PaymentPreferences,
    ) : PaymentNavigator {

    /**
     * Clears the pending transaction before starting PayTransferActivity for a result. The wrapper
     * and the only-method flag travel as extras under keys the transfer activity has to read.
     */
    override fun openStore(wrapper: PreOrderMethod, isOnlyMethod : Boolean) {
        paymentPreference.savePendingTransaction(null)

        val intent = Intent(activity, PayTransferActivity::class.java)
        intent.putExtra("py_wrapper_extra", wrapper)
        intent.putExtra("py_is_only_method_extra", isOnlyMethod)
        activity.startActivityForResult(intent, 62147)
    }

    override fun openBankTransfer(
        wrapper: PreOrderMethod,
        addToBackStack: Boolean
    ) {
        // The card type is domestic unless the method is InternationalCard or Recurring. For
        // example, DomesticCard and EWallet give py_card_type_domestic, while InternationalCard
        // and Recurring give py_card_type_credit. The value is stored under the fragment's simple
        // class name.
        activity.replaceFragment(CardInfoFragment().apply {
            arguments = Bundle().apply {
                putString(CardInfoFragment::class.java.simpleName,
                    if (wrapper.method is PaymentMethod.DomesticCard ||
                        (wrapper.method !is PaymentMethod.InternationalCard && wrapper.method !is PaymentMethod.Recurring)) {
                        "py_card_type_domestic"
                    }
                    else {
                        "py_card_type_credit"
                    }
                )

                putParcelable("py_payment_process_payment_info", wrapper)
            }
        }, Id.fragmentContainer, addToBackStack)

        // The clear runs after the fragment swap is requested, so the card screen begins with no
        // pending transaction stored.
        paymentPreference.savePendingTransaction(null)
    }

    override fun openQrCode(
        data: PreOrderMethod,
        addToBackStack: Boolean
    ) {
        activity.replaceFragment(CardPaymentFragment().apply {
            arguments = Bundle().apply {
                putParcelable("py_payment_process_payment_info", data)
            }
        }, Id.fragmentContainer, addToBackStack)

        paymentPreference.savePendingTransaction(null)
    }

    override fun openWallet(
        wrapper: QrPaymentInfo,
        addToBackStack: Boolean
    ) {
        activity.replaceFragment(QrPaymentFragment().apply {
            arguments = Bundle().apply {
                putParcelable("py_payment_process_payment_info", wrapper)
            }
        }, Id.fragmentContainer, addToBackStack)

        paymentPreference.savePendingTransaction(null)
    }

    /**
     * Unlike the input screens, the result screen leaves the stored pending transaction untouched.
     */
    override fun openBank(result: PaymentResult, addToBackStack: Boolean) {
        activity.replaceFragment(PaymentResultFragment().apply {
            arguments = Bundle().apply {
                putParcelable("py_payment_process_result", result)
            }
        }, Id.fragmentContainer, addToBackStack)
    }

    override fun openCard(data: CustomerInfo, addToBackStack: Boolean) {
        activity.replaceFragment(CustomerInfoFragment().apply {
            arguments = Bundle().apply {
                putParcelable("py_payment_process_customer_info", data)
            }
        }, Id.fragmentContainer, addToBackStack)

        paymentPreference.savePendingTransaction(null)
    }

    /**
     * Wraps the route in SelectPaymentMethod. The method list is never added to the back stack.
     */
    override fun openRoute(navigationOption: PaymentRoute) {
        activity.replaceFragment(PaymentMethodFragment().apply {
            arguments = Bundle().apply {
                putParcelable("py_payment_process_payment_method", SelectPaymentMethod(navigationOption))
            }
        }, Id.fragmentContainer, false)
    }

    override fun openCheckout(wrapper: PaymentDetails) {
        val process = PaymentProcessFragment().apply {
            arguments = Bundle().apply {
                putParcelable("py_payment_process_finish", wrapper)
            }
        }

        // Checkout is always added to the back stack, whatever the caller's preference.
        activity.replaceFragment(process, Id.fragmentContainer, true)
    }

    override fun authenticate(
        authType: AuthenticationType,
        paymentResponse: PaymentResponse,
        resultListener: AuthenticationCallback
    ) {
        // Uses addFragment instead of replaceFragment, and hands the auth type, response and
        // callback to the dialog's constructor rather than through a bundle.
        activity.addFragment(
            WebPaymentDialogFragment(authType, paymentResponse, resultListener),
            Id.fragmentContainer,
            true
        )
    }

    override fun showMessage(url: String) {
        // The url goes straight into the WebViewFragment constructor, and the page is put on the
        // back stack.
        activity.replaceFragment(WebViewFragment(url), Id.fragmentContainer, true)
    }

    override fun openUri(uri: Uri) {
        // Builds the same JPEG share intent as PayTransferNavigator.onRedirect, granting read
        // access to the uri.
        val shareIntent = Intent(Intent.ACTION_SEND);
        shareIntent.type = "image/jpeg"
        shareIntent.flags =
            Intent.FLAG_GRANT_READ_URI_PERMISSION;

        shareIntent.putExtra(Intent.EXTRA_STREAM, uri)
        activity.startActivity(shareIntent)
    }

    /**
     * Shows the pre-order screen and clears the pending transaction afterwards.
     */
    override fun showPreOrder(preOrderResponse: CreatePreOrderResponse, addToBackStack: Boolean) {
        activity.replaceFragment(PreOrderFragment(preOrderResponse), Id.fragmentContainer, addToBackStack)
        paymentPreference.savePendingTransaction(null)
    }


    override fun submitPayment(
        appLink: String,
        appCode: String,
        paymentMethod: PaymentMethod,
        response: CreatePreOrderResponse,
        isOnlyMethod : Boolean,
        isDirect : Boolean,
        onOpenAppLinkError: (() -> Unit)
    ) {
        // FLAG_ACTIVITY_NEW_TASK opens the target app in its own task rather than stacking it on
        // the SDK activity.
        val intent = Intent(Intent.ACTION_VIEW)
            .setData(Uri.parse(appLink))
            .setFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        try {
            activity.startActivity(intent)

            // These writes run only if startActivity returned without throwing. When no app can
            // handle the link, the exception is caught, nothing is saved and onOpenAppLinkError is
            // called.
            paymentPreference.setOnlyMethod(isOnlyMethod)
            paymentPreference.setDirect(isDirect)
            paymentPreference.savePendingTransaction(PendingTransaction.create(
                response, paymentMethod,
                appCode,
                null,
            ))
        }
        catch (e : Exception) {
            onOpenAppLinkError()
        }
    }

    override fun showPaymentMethod(
        paymentMethod: PaymentMethod,
        response: CreatePreOrderResponse,
        bankCode : String,
        isOnlyMethod : Boolean,
        isDirect : Boolean
    ) {
        // Unlike submitPayment, the flags and the PendingTransaction with bankCode are saved
        // before any launch is tried, so they stay stored even if opening the page later fails.
        paymentPreference.setOnlyMethod(isOnlyMethod)
        paymentPreference.setDirect(isDirect)
        paymentPreference.savePendingTransaction(PendingTransaction.create(
            response, paymentMethod,
            bankCode = bankCode
        ))

        val packageManager = activity.packageManager
        // A browsable http intent with an empty host lists every installed activity that can open
        // web links.
        val activityIntent = Intent()
            .setAction(Intent.ACTION_VIEW)
            .addCategory(Intent.CATEGORY_BROWSABLE)
            .setData(Uri.fromParts("http", "", null))

        val resolvedActivityList: List<ResolveInfo> =
            packageManager.queryIntentActivities(activityIntent, 0)

        //Filter only apps that support Custom Tabs.
        val packagesSupportingCustomTabs: MutableList<ResolveInfo> = java.util.ArrayList<ResolveInfo>()
        // Keeps only those packages that also expose a CustomTabsService. For example, two
        // browsers of which one has the service leave a list of size one, which takes the Custom
        // Tab path below.
        for (info in resolvedActivityList) {
            val serviceIntent = Intent()
            serviceIntent.action =
                "android.support.customtabs.action.CustomTabsService"
            serviceIntent.setPackage(info.activityInfo.packageName)
            if (packageManager.resolveService(serviceIntent, 0) != null) {
                packagesSupportingCustomTabs.add(info)
            }
        }

        // Without a Custom Tabs provider the payment page is opened through a plain intent.
        if (packagesSupportingCustomTabs.isEmpty()) {
            // Card and installment, international card, and e-wallet methods each get their uri
            // from a PaymentIntents helper. Any other method gets the payment url with the locale
            // string appended as a query parameter.
            activity.startActivity(
                PaymentIntents.toIntent(
                    when (paymentMethod) {
                        is PaymentMethod.DomesticCard,
                        is PaymentMethod.Installment ->
                            PaymentIntents.domesticUri(
                                response.paymentUrl,
                                WellarenPaymentSDK.getInstance().paymentOption.language.locale
                            )
                        is PaymentMethod.InternationalCard ->
                            PaymentIntents.internationalUri(
                                response.paymentUrl,
                                WellarenPaymentSDK.getInstance().paymentOption.language.locale
                            )
                        is PaymentMethod.EWallet ->
                            PaymentIntents.eWalletUri(
                                response.paymentUrl,
                                WellarenPaymentSDK.getInstance().paymentOption.language.locale
                            )

                        else -> Uri.parse(response.paymentUrl)
                            .buildUpon()
                            .appendQueryParameter("",
                                WellarenPaymentSDK.getInstance().paymentOption.language.locale.toString()
                            )
                            .build()
                    }
                )
            )
        }
        else {
            // DomesticCard and Installment append bank-payment, InternationalCard appends
            // cc-payment and EWallet appends wellaren-account, each followed by the locale string.
            // Other methods append only the locale.
            val launcher = CustomTabsLauncher(
                activity,
                when (paymentMethod) {
                    is PaymentMethod.DomesticCard,
                    is PaymentMethod.Installment ->
                        Uri.parse(response.paymentUrl)
                            .buildUpon()
                            .appendQueryParameter("","bank-payment")
                            .appendQueryParameter("",
                                WellarenPaymentSDK.getInstance().paymentOption.language.locale.toString())
                            .build()

                    is PaymentMethod.InternationalCard ->
                    Uri.parse(response.paymentUrl)
                        .buildUpon()
                        .appendQueryParameter("","cc-payment")
                        .appendQueryParameter("",
                            WellarenPaymentSDK.getInstance().paymentOption.language.locale.toString())
                        .build()

                    is PaymentMethod.EWallet ->
                        Uri.parse(response.paymentUrl)
                            .buildUpon()
                            .appendQueryParameter("","wellaren-account")
                            .appendQueryParameter("",
                                WellarenPaymentSDK.getInstance().paymentOption.language.locale.toString())
                            .build()

                    else -> Uri.parse(
                        response.paymentUrl)
                        .buildUpon()
                        .appendQueryParameter("", WellarenPaymentSDK.getInstance().paymentOption.language.locale.toString())
                        .build()
                }
            )

            // Builds the tab on the launcher's session, with the page title shown and the url bar
            // allowed to hide.
            val customTabsIntent = CustomTabsIntent.Builder(launcher.session)
                .setShowTitle(true)
                .setUrlBarHidingEnabled(true)
                .setDefaultColorSchemeParams(
                    CustomTabColorSchemeParams.Builder()
                        .setToolbarColor(launcher.activity.run {
                            val typedValue = TypedValue()
                            // With resolveRefs true, a theme attribute that points to a color
                            // resource resolves to the final value in typedValue.data. If the
                            // theme lacks the attribute, the toolbarFallback color is used
                            // instead.
                            if (theme.resolveAttribute(Attrs.toolbarColor, typedValue, true)) {
                                typedValue.data
                            } else {
                                ContextCompat.getColor(this, Colors.toolbarFallback)
                            }
                        })
                        .build()
                ).build()

            // Opens the uri held by the launcher, using the activity it was built with.
            customTabsIntent.launchUrl(launcher.activity, launcher.uri)
        }
    }
}
