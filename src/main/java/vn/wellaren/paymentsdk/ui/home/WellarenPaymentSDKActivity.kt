/*
 * Hosts the payment flow in one activity. On a normal launch it applies the theme from the SDK's
 * payment options and reads the view model's current route. It then hands that route to the
 * navigator, which opens the matching screen. When a payment app returns through a deep link,
 * either as a fresh launch or through onNewIntent, handleDeepLink compares the link's order number
 * with the pending transaction. A match shows the order status dialog; otherwise the SDK is
 * finished with an error status. While a pending transaction is being confirmed, onResume offers a
 * result-check dialog. The view model's state drives all of these paths, including back handling.
 */
package vn.wellaren.paymentsdk.ui.home

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import androidx.core.text.HtmlCompat
import vn.wellaren.paymentsdk.base.BaseActivity
import app.orderstatus.OrderStatusDialog
import app.payment.CustomerInfo
import app.payment.PaymentDetails
import app.payment.PreOrderMethod
import app.payment.QrPaymentInfo
import app.payment.navigation.PaymentRoute
import viewmodel.NegativeButtonListener
import viewmodel.PaymentViewModel
import viewmodel.PaymentViewModelImpl
import viewmodel.PositiveButtonListener
import mvp.NavigatorHost
import vn.wellaren.paymentsdk.R
import io.reactivex.disposables.CompositeDisposable
import vn.wellaren.core.widget.WellarenAlertDialog
import vn.wellaren.core.widget.WellarenImageView
import vn.wellaren.paymentsdk.WellarenPaymentSDK
import vn.wellaren.paymentsdk.data.model.PaymentMethod
import vn.wellaren.paymentsdk.data.model.ResponseObject

class WellarenPaymentSDKActivity : BaseActivity(), NavigatorHost {
    /**
     * Holds the subscription to shouldFinishSdkSignal, so onDestroy can stop it from changing the
     * logo once the activity is gone.
     */
    private val disposables: CompositeDisposable by lazy { CompositeDisposable() }
    /**
     * The first access runs state().init() unless the activity was started with a deep link, so
     * the state is otherwise reset once per activity instance.
     */
    private val viewModel: PaymentViewModel by lazy { PaymentViewModelImpl(this, host).apply { if (this@WellarenPaymentSDKActivity.intent?.data == null) this.state().init() }}
    /**
     * The result-check dialog built in onResume. While it is non-null, later resumes do not build
     * a second one. handleDeepLink dismisses it and sets it to null before showing the status
     * dialog, so the two never stack.
     */
    private var alertDialog: WellarenAlertDialog? = null
    /**
     * Created by the view model on first use, so the first access to the navigator also creates
     * the view model.
     */
    internal val navigator by lazy { viewModel.createNavigator() }

    /**
     * The screens reach the navigator through BasePaymentFragment.getNavigator.
     */
    override fun getNavigator(): Any = navigator

    private
    /**
     * Has three outcomes. Null data finishes the SDK with the order-failed message. A pending
     * transaction with a matching order opens the status dialog. Anything else finishes the SDK
     * with the expired or unknown-order message.
     */
    fun handleDeepLink(data: Uri?) {
        if (data == null) {
            val status = ResponseObject(-1, null, getString(R.string.wellaren__order_failed))
            WellarenPaymentSDK.instance.finish(this, -1, status)
            return
        }
        // The loading flag is cleared before any of the non-null outcomes.
        viewModel.state().setLoading(false)
        if (viewModel.state().pendingTransaction() != null) {
            val transaction = viewModel.state().pendingTransaction()!!
            // The app link must refer to the pending order, otherwise the order is treated as expired
            val orderId = data.getQueryParameter("order_no") ?: ""
            // A finishing activity does not show the dialog and also falls through to the expired
            // branch.
            if (!isFinishing && transaction.preOrderResponse?.orderId == orderId) {
                // The dialog gets the transaction that was read before init() resets the state on
                // the next line.
                val dialog = OrderStatusDialog(this, transaction, data)
                viewModel.state().init()
                if (alertDialog != null && alertDialog!!.isShowing) {
                    alertDialog?.dismiss()
                    alertDialog = null
                }
                dialog.show()
            } else {
                val message = getString(R.string.text_app_link_order_expired)
                val status = ResponseObject(-1, null, message)
                WellarenPaymentSDK.instance.finish(this, 1, status)
            }
        } else {
            val message = getString(R.string.text_app_link_order_unknown)
            val status = ResponseObject(-1, null, message)
            WellarenPaymentSDK.instance.finish(this, 1, status)
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Only request code 62147 with RESULT_OK closes the activity; other codes and results are
        // ignored.
        if (requestCode == 62147) {
            if (resultCode == Activity.RESULT_OK) {
                finish()
            }
        }
    }

    override fun onBackPressed() {
        // The order of checks matters. A locked state only runs backHandler and never pops a
        // fragment. With fragments on the back stack, fragmentBackHandler runs before super pops
        // the top entry. At the root, the SDK is finished with code 2 and an empty message.
        when {
            this.viewModel.state().isLocked() -> backHandler?.invoke()
            supportFragmentManager.backStackEntryCount > 0 -> {
                fragmentBackHandler?.invoke()
                super.onBackPressed()
            }
            else -> {
                WellarenPaymentSDK.instance.finish(this, 2, ResponseObject(-1, null, ""))
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // A deep link means a payment app is returning to this screen. A new instance gets the
        // SDK's default theme and the host layout, where the status dialog opens the result.
        if (intent != null && intent.data != null) {
            setTheme(R.style.Theme_WellarenPaymentSDK)
            setContentView(R.layout.wellaren__activity_payment_method)
            handleDeepLink(intent.data)
            return
        }

        // The theme is set before setContentView so the layout inflates with the configured style.
        setTheme(WellarenPaymentSDK.instance.paymentOption.styleResId)
        setContentView(R.layout.wellaren__activity_payment_method)
        val logo = findViewById<WellarenImageView>(R.id.imgLogo)
        // Each emission swaps the logo icon: true shows the success close icon, false the plain
        // close icon.
        disposables.add(this.viewModel.state().shouldFinishSdkSignal().subscribe { shouldFinishSdk ->
            logo?.setImageResource(if (shouldFinishSdk) R.drawable.wellaren__ic_close_success else R.drawable.wellaren__ic_close)
        })
        // Tapping the logo follows the same rules as the back button.
        logo?.setOnClickListener { onBackPressed() }
        // OrderRoute and OrderMethodsRoute go to openRoute unchanged. The other routes are
        // unpacked into the argument object that each navigator method takes.
        when (val route = viewModel.currentRoute()) {
            is PaymentRoute.OrderRoute -> {
                this.navigator.openRoute(this.viewModel.currentRoute())
            }
            is PaymentRoute.PaymentUrlRoute -> {
                this.navigator.showPaymentMethod(route.method, route.response, "", true, true)
            }
            is PaymentRoute.PaymentSystemsRoute -> {
                this.navigator.openWallet(QrPaymentInfo(route.order, route.response, route.paymentSystems, route.method), false)
            }
            is PaymentRoute.MethodRoute -> {
                this.navigator.openStore(PreOrderMethod(route.response, route.method), true)
            }
            is PaymentRoute.ResponseRoute -> {
                this.navigator.showPreOrder(route.response, false)
            }
            is PaymentRoute.MethodResponseRoute -> {
                val method = route.method
                // Domestic, international and recurring card methods go to openBankTransfer and
                // Installment to openQrCode. Any other method type opens no screen.
                if (method is PaymentMethod.DomesticCard || method is PaymentMethod.InternationalCard || method is PaymentMethod.Recurring) {
                    this.navigator.openBankTransfer(PreOrderMethod(route.response, method), false)
                } else if (method is PaymentMethod.Installment) {
                    this.navigator.openQrCode(PreOrderMethod(route.response, method), false)
                }
            }
            is PaymentRoute.TokenRoute -> {
                this.navigator.openCard(CustomerInfo(route.response, route.paymentToken, route.cardInfo, route.tokenization, route.method), false)
            }
            is PaymentRoute.TokenBankFeeRoute -> {
                // bankFees must not be empty, since first() throws NoSuchElementException on an
                // empty list.
                this.navigator.openCheckout(PaymentDetails(route.method, route.response, route.bankFees.first(), route.cardInfo, route.contact, route.tokenization))
            }
            is PaymentRoute.DeepLinkRoute -> {
                // The trailing callback finishes the SDK with status code 10001 and the timeout
                // message.
                this.navigator.submitPayment(route.deepLink, route.appCode, route.paymentMethod, route.response, true, true) {
                    val status = ResponseObject(10001, null, getString(R.string.wellaren__order_timeout))
                    WellarenPaymentSDK.instance.finish(this, -1, status)
                }
            }
            is PaymentRoute.OrderMethodsRoute -> {
                this.navigator.openRoute(this.viewModel.currentRoute())
            }
        }
    }

    override fun onDestroy() {
        // Disposed before super so no emission reaches the logo during teardown.
        disposables.dispose()
        super.onDestroy()
    }

    override fun onNewIntent(intent: Intent?) {
        super.onNewIntent(intent)
        // Handles a link delivered to an already running instance. setIntent is not called, so
        // getIntent still returns the launching intent.
        handleDeepLink(intent?.data)
    }

    override fun onResume() {
        super.onResume()
        // The dialog is offered only when a pending transaction exists and the state is
        // confirming. The later check also requires a pre-order response and a non-finishing
        // activity.
        if (this.viewModel.state().pendingTransaction() != null) {
            if (this.viewModel.state().isConfirming()) {
                // The flags are read once and passed to both button listeners as they stand at
                // this moment.
                val locked = this.viewModel.state().isLocked()
                val confirming = this.viewModel.state().isConfirming()
                val transaction = this.viewModel.state().pendingTransaction()
                if (transaction != null && !isFinishing && confirming && transaction.preOrderResponse != null) {
                    if (alertDialog == null) {
                        alertDialog = WellarenAlertDialog.Builder(this)
                            .setConfirmMode(true)
                            .setTitle(R.string.wellaren__payment_result)
                            .setMessage(HtmlCompat.fromHtml(getString(R.string.wellaren__check_order_result), HtmlCompat.FROM_HTML_MODE_COMPACT))
                            .setPositiveButtonTitle(HtmlCompat.fromHtml(getString(R.string.wellaren__result), HtmlCompat.FROM_HTML_MODE_COMPACT))
                            .setPositiveButtonListener(PositiveButtonListener(transaction, this, confirming, locked))
                            .setNegativeButtonTitle(R.string.wellaren__hub_skip)
                            .setNegativeButtonListener(NegativeButtonListener(this, confirming, locked))
                            .create()
                        alertDialog?.show()
                    }
                    // This runs whenever the conditions above hold, even if the dialog already
                    // existed. The listeners have already received the transaction and flags
                    // before it runs.
                    this.viewModel.state().clearPending()
                    this.viewModel.state().resetRoute()
                }
            }
        }
    }
}
