/*
 * Shows a dialog that the user cannot cancel while an order's payment is confirmed, asks the
 * server for the order's status, and ends the payment flow with the outcome. The two
 * BehaviorSubjects are the intents the presenter reads: onStart pushes true to start the
 * countdown, and a TickingChangedAction with ticking false pushes the transaction and callback
 * string to request order info. Presenter actions arrive in onAction to update or hide the
 * countdown, and loaded states arrive in renderState. The negative button, errors and final order
 * statuses all go through finishWith, which builds a ResponseObject, hands it to the SDK or the
 * result screen, and dismisses.
 */
package app.orderstatus

import io.reactivex.subjects.BehaviorSubject
import android.content.Context
import android.net.Uri
import android.os.Bundle
import app.payment.PaymentResult
import androidx.core.text.HtmlCompat
import mvi.OrderStatusAction
import mvi.OrderStatusReducer
import mvi.OrderStatusState
import mvp.Action
import mvp.ActionListener
import mvp.BaseDialog
import mvp.MvpPresenter
import io.reactivex.Observable
import vn.wellaren.core.ext.gone
import vn.wellaren.core.ext.orZero
import vn.wellaren.core.util.Ln
import vn.wellaren.core.util.ww
import vn.wellaren.core.widget.WellarenButton
import vn.wellaren.core.widget.WellarenTextView
import vn.wellaren.paymentsdk.WellarenPaymentSDK
import vn.wellaren.paymentsdk.R
import vn.wellaren.paymentsdk.data.model.CreatePreOrderResponse
import vn.wellaren.paymentsdk.data.model.GetOrderInfoResponse
import vn.wellaren.paymentsdk.data.model.MerchantTokenType
import vn.wellaren.paymentsdk.data.model.OrderStatus
import vn.wellaren.paymentsdk.data.model.PendingTransaction
import vn.wellaren.paymentsdk.data.model.ResponseData
import vn.wellaren.paymentsdk.data.model.ResponseObject
import vn.wellaren.paymentsdk.ui.home.WellarenPaymentSDKActivity

/**
 * pendingTransaction supplies the order, token type and payment method for both the order-info
 * request and the final result; callbackUri, when present, is sent as the callback string and may
 * carry the token query parameter.
 */
class OrderStatusDialog(context: Context, val pendingTransaction: PendingTransaction, val callbackUri: Uri?) : BaseDialog(context), OrderStatusView, ActionListener {

    private var widthScaleRatio: Float = 0.9f

    private val activity: WellarenPaymentSDKActivity by lazy {
        // The cast runs on first use, so it fails only then if the context is not
        // WellarenPaymentSDKActivity.
        context as WellarenPaymentSDKActivity
    }

    /**
     * A BehaviorSubject replays its latest value to a new subscriber, so a value pushed before the
     * presenter subscribes still reaches it.
     */
    private val tickingIntentSubject: BehaviorSubject<Boolean> by lazy {
        BehaviorSubject.create()
    }

    /**
     * Each emission makes the presenter send one order-info request; the string is empty when
     * callbackUri is null.
     */
    private val getOrderInfoIntentSubject: BehaviorSubject<Pair<PendingTransaction, String>> by lazy {
        BehaviorSubject.create()
    }

    override fun getTickingSubject(): Observable<Boolean> = tickingIntentSubject

    override fun getOrderInfoSubject(): Observable<Pair<PendingTransaction, String>> = getOrderInfoIntentSubject

    /**
     * The presenter reads WellarenPaymentSDK.coreComponent and WellarenPaymentSDK.instance here,
     * so the SDK must be set up before this dialog is created.
     */
    override fun createPresenter(): MvpPresenter {
        return OrderStatusPresenter(OrderStatusReducer(),
                OrderStatusInteractor(WellarenPaymentSDK.coreComponent.paymentRepo(),
                        WellarenPaymentSDK.instance.paymentOption.transactionType,
                        WellarenPaymentSDK.instance.paymentOption))
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Back presses and outside taps cannot close the dialog, which leaves the negative button
        // as the user's way out, ending with result code 1.
        setCancelable(false)
        setCanceledOnTouchOutside(false)
        // The warning string holds HTML markup, so it goes through fromHtml instead of being set
        // as plain text.
        findViewById<WellarenTextView>(R.id.tv_message).text = HtmlCompat.fromHtml(context.getString(R.string.order_status_checking_warning), HtmlCompat.FROM_HTML_MODE_COMPACT)
        findViewById<WellarenButton>(R.id.negative).setOnClickListener {
            // Leaving by hand reports UNKNOWN with no order info, which makes finishWith finish
            // the SDK directly.
            finishWith(1, OrderStatus.UNKNOWN, pendingTransaction.preOrderResponse)
            dismiss()
        }
    }

    override fun onStart() {
        super.onStart()
        // Runs on every start; the presenter's switchMap drops any running countdown and begins a
        // new one for each true.
        tickingIntentSubject.onNext(true)
    }

    override fun onAction(action: Action, state: Any?) {
        when (action) {
            is OrderStatusAction.CountdownTickAction -> {
                // getString already puts the seconds into the resource, so String.format gets no
                // further arguments.
                val message = String.format(context.getString(R.string.seconds_remaining, action.second))
                findViewById<WellarenTextView>(R.id.tv_remaining_time).text = HtmlCompat.fromHtml(message, HtmlCompat.FROM_HTML_MODE_COMPACT)
            }

            is OrderStatusAction.TickingChangedAction -> {
                // Only the end of ticking starts the order lookup; a ticking value of true does
                // nothing here.
                if (!action.ticking) {
                    getOrderInfoIntentSubject.onNext(pendingTransaction to (callbackUri?.toString() ?: ""))
                }
            }

            is OrderStatusAction.TimerHiddenAction -> {
                // This comes from the presenter after false reaches the ticking subject: the
                // countdown is hidden and a processing message replaces the warning.
                findViewById<WellarenTextView>(R.id.tv_remaining_time).gone()
                findViewById<WellarenTextView>(R.id.tv_message).setText(R.string.paymentbeing_processed_descimportant)
            }

            is OrderStatusAction.ErrorAction -> {
                // Pushing false makes the presenter drop the running interval and emit
                // TimerHiddenAction before the flow ends as a failure carrying the error's
                // message.
                tickingIntentSubject.onNext(false)
                finishWith(-1, OrderStatus.FAILURE, pendingTransaction.preOrderResponse, null, action.throwable.message)
            }
        }
    }

    override fun renderState(state: OrderStatusState) {
        when (state) {
            is OrderStatusState.LoadedState -> {
                // A null orderInfo gives a null status, which falls into the else branch like any
                // status still in progress, so the dialog only logs and stays open.
                val latestOrderStatus = state.orderInfo?.orderStatus
                when (latestOrderStatus) {
                    OrderStatus.SUCCESS -> {
                        finishWith(0, OrderStatus.SUCCESS, pendingTransaction.preOrderResponse, state.orderInfo)
                    }

                    OrderStatus.FAILURE -> {
                        finishWith(-1, OrderStatus.FAILURE, pendingTransaction.preOrderResponse, state.orderInfo)
                    }

                    OrderStatus.UNKNOWN -> {
                        finishWith(1, OrderStatus.UNKNOWN, pendingTransaction.preOrderResponse, state.orderInfo)
                    }

                    else -> Ln.ww("Order is processing")
                }
            }
        }
    }

    // resultCode: 0 = success, 1 = unknown, -1 = failure
    private fun finishWith(resultCode: Int, latestOrderStatus: OrderStatus, preOrderResponse: CreatePreOrderResponse?, orderInfo: GetOrderInfoResponse? = null, message: String? = null) {
        // The token is passed only on success and only when the merchant token type is not
        // IN_CLIENT_SIDE; for example a callback with token=abc and resultCode 0 gives abc, while
        // a missing URI or parameter gives an empty string.
        val token = if (pendingTransaction.merchantTokenType != MerchantTokenType.IN_CLIENT_SIDE.value && resultCode == 0) callbackUri?.getQueryParameter("token") ?: "" else ""
        // The pre-order response may be null, so its fields come through as nulls and the cash
        // amount falls back to zero through orZero.
        val responseData = ResponseData.create(token, null, null, preOrderResponse?.orderId, null, preOrderResponse?.paymentCode, 0.0, preOrderResponse?.cashAmount.orZero(),
                preOrderResponse?.paymentExpired, null, pendingTransaction.paymentMethodValue, mutableListOf())
        val responseObject = ResponseObject(latestOrderStatus.code, responseData, message)
        // Result code 1 finishes the SDK directly, as does any result when disabledPaymentResult
        // is set; otherwise success or failure opens the result screen through the activity's
        // navigator.
        if (resultCode == 1) {
            WellarenPaymentSDK.instance.finish(activity, resultCode, responseObject)
        } else if (pendingTransaction.disabledPaymentResult) {
            WellarenPaymentSDK.instance.finish(activity, resultCode, responseObject)
        } else {
            activity.navigator.openBank(PaymentResult(resultCode, preOrderResponse?.cashAmount.orZero(), orderInfo, responseObject), false)
        }
        // Dismisses on each of the three paths, after the result has been handed on.
        dismiss()
    }

    override fun getLayoutResId(): Int {
        return R.layout.dialog_order_status
    }

    override fun getWidthScaleRatio(): Float {
        return widthScaleRatio
    }

    /**
     * The stored ratio starts at 0.9 and is returned by getWidthScaleRatio.
     */
    override fun setWidthScaleRatio(widthScaleRatio: Float) {
        this.widthScaleRatio = widthScaleRatio
    }
}
