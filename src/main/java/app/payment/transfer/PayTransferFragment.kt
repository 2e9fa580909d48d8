/*
 * Drives the bank-transfer payment screen. It renders transfer details, QR bitmaps and an
 * app-selector grid from presenter state, exposes clicks as throttled Rx streams for the
 * presenter, and reacts to reducer actions in onAction. Clicks on the share, guide and save rows
 * become Observables through getOrderFlow, getPaymentResult and getPaymentStatus; the save stream
 * also checks storage permission and snapshots layout_frame. onAction routes order status either
 * to the SDK's finish or to the host navigator, and also handles back confirmation, image
 * scanning, permission requests and snapshot redirects. onResume installs a back handler feeding
 * resumeSubject, which terminal order-status branches clear.
 */
package app.payment.transfer

import android.Manifest
import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Typeface
import android.graphics.drawable.ColorDrawable
import android.graphics.drawable.InsetDrawable
import android.media.MediaScannerConnection
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.provider.Settings
import android.text.SpannableString
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.style.ForegroundColorSpan
import android.text.style.StyleSpan
import android.view.Gravity
import android.view.View
import android.view.WindowManager
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import android.widget.Toast
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.widget.AppCompatImageView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.core.text.HtmlCompat
import androidx.recyclerview.widget.RecyclerView
import androidx.transition.AutoTransition
import androidx.transition.TransitionManager
import app.payment.ui.GridItemDecoration
import vn.wellaren.paymentsdk.R.color as ColorRes
import vn.wellaren.paymentsdk.R.dimen as Dimen
import vn.wellaren.paymentsdk.R.drawable as DrawableRes
import vn.wellaren.paymentsdk.R.id as Id
import vn.wellaren.paymentsdk.R.layout as Layout
import vn.wellaren.paymentsdk.R.string as StringRes
import app.wellaren.appselector.PlaceholderAdapter as AppSelectorAdapter
import app.payment.navigation.ResultCallback
import paytransfer.PayTransferAction as PaymentAction
import paytransfer.PayTransferReducer as PaymentInteractor
import paytransfer.PayTransferState as PaymentState
import app.payment.transfer.PaymentResult.ExtraResult
import app.payment.transfer.PaymentResult.QRPay as QRPay2
import app.payment.PaymentResult
import io.reactivex.subjects.PublishSubject
import io.reactivex.Observable
import mvp.ActionListener
import mvp.BaseFragment
import mvp.Action
import payment2.ServiceContext
import payment2.logThrowable
import vn.wellaren.core.ext.clicks
import vn.wellaren.core.ext.gone
import vn.wellaren.core.ext.orZero
import vn.wellaren.core.ext.visible
import vn.wellaren.core.service.FileManager
import vn.wellaren.core.util.CurrencyUtils
import vn.wellaren.core.util.Ln
import vn.wellaren.core.widget.WellarenAlertDialog
import vn.wellaren.core.widget.WellarenTextView
import vn.wellaren.paymentsdk.WellarenPaymentSDK
import vn.wellaren.paymentsdk.data.model.OrderStatus
import vn.wellaren.paymentsdk.data.model.PayTransferType
import vn.wellaren.paymentsdk.data.model.PaymentMethod
import vn.wellaren.paymentsdk.data.model.ResponseData
import vn.wellaren.paymentsdk.data.model.ResponseObject
import vn.wellaren.paymentsdk.ui.transfer.PayTransferActivity
import java.io.IOException
import java.util.concurrent.TimeUnit

/**
 * Serves both as the PaymentFlow view handed to PaymentPresenter and as the ActionListener whose
 * onAction receives each reducer action together with the current state.
 */
internal class PayTransferFragment : BaseFragment<PaymentFlow, PaymentPresenter>(), PaymentFlow,
    ActionListener {

    companion object {
        /**
         * Draws layout_frame, as currently laid out, into a new ARGB_8888 bitmap of the view's
         * size. requireView throws when no view exists, and createBitmap throws
         * IllegalArgumentException when the width or height is zero, for example before the first
         * layout pass.
         */
        private fun captureFrameBitmap(fragment: PayTransferFragment): Bitmap {
            val bitmap = Bitmap.createBitmap(
                fragment.requireView().findViewById<ConstraintLayout>(Id.layout_frame).width,
                fragment.requireView().findViewById<ConstraintLayout>(Id.layout_frame).height,
                Bitmap.Config.ARGB_8888
            )
            // The canvas writes straight into the bitmap, so drawing the view fills the returned
            // pixels.
            val canvas = Canvas(bitmap)
            fragment.requireView().findViewById<ConstraintLayout>(Id.layout_frame)
                .draw(canvas)
            return bitmap
        }
    }

    /**
     * Holds a dimension resource id, not pixels; the confirmation dialog resolves it with
     * getDimensionPixelOffset when it builds its window inset.
     */
    private val dialogMargin: Int = Dimen.py_dialog_margin

    /**
     * Created by setPaymentListener on the first state that has items and cleared in
     * onDestroyView, so each new view hierarchy gets its own adapter.
     */
    private var adapter: AppSelectorAdapter? = null
    /**
     * Lazy so resources is only read once the fragment is attached; the span of 3 matches the
     * column count passed to the adapter.
     */
    private val itemDecoration: GridItemDecoration by lazy {
        GridItemDecoration(
            3,
            resources.getDimensionPixelSize(Dimen.py_grid_spacing),
            false,
            false
        )
    }

    /**
     * Emits true each time the back handler installed in onResume runs.
     */
    override fun getPaymentState(): Observable<Boolean> = resumeSubject

    override fun getLayoutResId(): Int = Layout.py_fragment_paytransfer

    /**
     * Picks the pay-transfer title when the argument's transfer type is PAY_TRANSFER, and the
     * plain transfer title otherwise, including when any link in the chain is null.
     */
    override fun getTitleResId(): Int =
        if (progressExtra?.preOrderResponse?.infoEx?.payTransferInfo?.type == PayTransferType.PAY_TRANSFER) StringRes.py_pay_transfer_title else StringRes.py_transfer_title

    /**
     * The presenter gets the QRPay extra, a fresh reducer, and components built from the host's
     * view model. paymentComponent casts the activity to PayTransferActivity, so this fragment
     * must be hosted there.
     */
    override fun createPresenter(): PaymentPresenter = PaymentPresenter(
        progressExtra,
        PaymentInteractor(),
        PaymentComponents(this.paymentComponent, WellarenPaymentSDK.instance.paymentOption)
    )

    /**
     * throttleFirst keeps the first share tap in each 1000 ms window. For example, taps at 0, 400
     * and 1200 ms emit only at 0 and 1200.
     */
    override fun getOrderFlow(): Observable<Boolean> {
        return requireView()
            .findViewById<LinearLayout>(Id.layoutShareQr)
            .clicks().map { true }.throttleFirst(1000L, TimeUnit.MILLISECONDS)
    }

    /**
     * Guide-text taps are throttled with the same 1000 ms window as the share row.
     */
    override fun getPaymentResult(): Observable<Boolean> {
        return requireView()
            .findViewById<WellarenTextView>(Id.tv_transfer_guide)
            .clicks().map { true }.throttleFirst(1000, TimeUnit.MILLISECONDS)
    }

    /**
     * Each save tap emits the permission result paired with a fresh snapshot of layout_frame. The
     * snapshot is taken even when permission is missing, and the presenter decides what to do with
     * the pair.
     */
    override fun getPaymentStatus(): Observable<Pair<Boolean, Bitmap?>> {
        return requireView().findViewById<LinearLayout>(Id.layoutSaveQr)
            .clicks()
            .throttleFirst(1000, TimeUnit.MILLISECONDS)
            .map {
                // the storage permission is only checked up to API 28
                if (Build.VERSION.SDK_INT <= 28) {
                    val permission = Manifest.permission.WRITE_EXTERNAL_STORAGE
                    // True only when WRITE_EXTERNAL_STORAGE is already granted to this app.
                    val granted =
                        ContextCompat.checkSelfPermission(
                            requireContext(),
                            permission
                        ) == PackageManager.PERMISSION_GRANTED
                    Pair(granted, captureFrameBitmap(this))
                } else {
                    // From API 29 on, no storage permission is checked and the pair always reports
                    // true.
                    Pair(true, captureFrameBitmap(this))
                }

            }
    }

    /**
     * With getNumberOnly set, every non-digit character is dropped, so a formatted amount such as
     * "1,250,000" is copied as "1250000". A null text is passed through unchanged, and a toast
     * confirms the copy either way.
     */
    fun copyToClipboard(text: CharSequence?, getNumberOnly: Boolean) {
        val clipboard = requireContext().getSystemService(Context.CLIPBOARD_SERVICE)
                as ClipboardManager
        clipboard.setPrimaryClip(
            ClipData.newPlainText(
                "copy",
                if (getNumberOnly) text?.filter { char -> char.isDigit() } else text
            )
        )

        Toast.makeText(
            requireContext(),
            getString(StringRes.py_quick_pay_copy_to_clipboard),
            Toast.LENGTH_SHORT
        ).show()
    }

    /**
     * The state is cast to PaymentState before any branch runs, so a state of any other type
     * throws ClassCastException.
     */
    override fun onAction(action: Action, state: Any?) {
        val payState = state as PaymentState
        when (action) {
            is PaymentAction.QRPayAction -> {
                // Replaces the QR image with the bitmap carried by the action.
                requireView().findViewById<AppCompatImageView>(Id.iv_qr)?.let {
                    it.setImageBitmap(action.bitmap)
                }
            }

            is PaymentAction.OrderStatusAction -> {
                // receivedAmount may be null, while totalAmount falls back to zero when the
                // argument or its amount is missing. A null status, or an ordinal not listed
                // below, reaches the empty else and nothing happens.
                val receivedAmount = action.result.receivedAmount
                val totalAmount = progressExtra?.originalAmount.orZero()
                val orderStatus = action.result.orderStatus

                // branches follow the declaration order of OrderStatus
                when (orderStatus?.ordinal) {
                    // Dispatch is by enum ordinal, so reordering OrderStatus changes which branch
                    // runs. This branch clears the back handler and builds a FAILURE response. It
                    // then either finishes with -1 or reports through the navigator: a null
                    // receivedAmount goes to onResult, and a smaller amount goes to onCancel with
                    // Insufficient.
                    2 -> {
                        (activity as? PayTransferActivity)?.backHandler = null
                        val data = ResponseObject(
                            code = OrderStatus.FAILURE.code,
                            data = ResponseData(
                                referenceNumber = action.result.orderId,
                                orderAmount = totalAmount
                            )
                        )
                        // When the payment method disables the result screen, the SDK is finished
                        // directly and the navigator is never called.
                        if (payState.paymentMethod?.disabledPaymentResult == true) {
                            WellarenPaymentSDK.instance.finish(activity, -1, data)
                        } else when {
                            receivedAmount == null -> // failure
                                (resultCallback() as ResultCallback).onResult(
                                    PaymentResult(
                                        -1,
                                        totalAmount,
                                        action.result,
                                        data
                                    )
                                )
                            // Example: with a total of 100000 and 60000 received, this case is
                            // chosen. preOrderResponse and paymentMethod must both be non-null
                            // here, or IllegalArgumentException is thrown.
                            receivedAmount < totalAmount -> // insufficient
                                (resultCallback() as ResultCallback).onCancel(
                                    ExtraResult.Insufficient(
                                        -1,
                                        action.result,
                                        data,
                                        progressExtra?.originalAmount.orZero(),
                                        payState.preOrderResponse
                                            ?: throw IllegalArgumentException("Required value was null."),
                                        payState.paymentMethod
                                            ?: throw IllegalArgumentException("Required value was null.")
                                    )
                                )
                        }
                    }
                    // Ends the SDK flow at once with result 1 and the UNKNOWN code.
                    // disabledPaymentResult is not consulted here.
                    1 -> {
                        (activity as? PayTransferActivity)?.backHandler = null
                        WellarenPaymentSDK.instance.finish(
                            activity,
                            1,
                            ResponseObject(
                                code = OrderStatus.UNKNOWN.code,
                                data = ResponseData(
                                    referenceNumber = action.result.orderId,
                                    orderAmount = totalAmount
                                )
                            )
                        )
                    }
                    // Builds a SUCCESS response. The SDK is finished with 0 when the result screen
                    // is disabled; otherwise an exact amount goes to onResult, and an overpayment
                    // goes to onCancel as Extra.
                    0 -> {
                        (activity as? PayTransferActivity)?.backHandler = null

                        val dataAfterPayment = ResponseObject(
                            code = OrderStatus.SUCCESS.code,
                            data = ResponseData(
                                referenceNumber = action.result.orderId,
                                orderAmount = totalAmount
                            )
                        )
                        if (payState.paymentMethod?.disabledPaymentResult == true) {
                            WellarenPaymentSDK.instance.finish(
                                activity,
                                0,
                                dataAfterPayment
                            )
                        } else when {
                            // The equality check is false for a null receivedAmount, so a null
                            // amount never counts as an exact payment.
                            receivedAmount == totalAmount -> { // successful
                                (resultCallback() as ResultCallback).onResult(
                                    PaymentResult(
                                        0,
                                        totalAmount,
                                        action.result,
                                        dataAfterPayment
                                    )
                                )
                            }
                            // The explicit null check is needed because receivedAmount is still
                            // nullable at this point. Example: a total of 100000 and 120000
                            // received selects Extra.
                            receivedAmount != null && receivedAmount > totalAmount -> { // extra
                                (resultCallback() as ResultCallback).onCancel(
                                    ExtraResult.Extra(
                                        0,
                                        action.result,
                                        dataAfterPayment,
                                        progressExtra?.originalAmount.orZero(),
                                        payState.preOrderResponse
                                            ?: throw IllegalArgumentException("Required value was null."),
                                        payState.paymentMethod
                                            ?: throw IllegalArgumentException("Required value was null.")
                                    )
                                )
                            }
                        }
                    }
                    // Both ordinals share the SUCCESS response and the disabled-result shortcut.
                    // Neither result carries the state's payment method, so only preOrderResponse
                    // must be non-null.
                    4, 5 -> {
                        (activity as? PayTransferActivity)?.backHandler = null

                        val dataAfterPayment = ResponseObject(
                            code = OrderStatus.SUCCESS.code,
                            data = ResponseData(
                                referenceNumber = action.result.orderId,
                                orderAmount = totalAmount
                            )
                        )
                        if (payState.paymentMethod?.disabledPaymentResult == true) {
                            WellarenPaymentSDK.instance.finish(
                                activity,
                                0,
                                dataAfterPayment
                            )
                        } else {
                            // SUCCESS_EXTRA yields SuccessExtra; the other ordinal of this branch
                            // yields SuccessInsufficient. Both are sent through onCancel.
                            val extraResult = if (orderStatus == OrderStatus.SUCCESS_EXTRA) {
                                ExtraResult.SuccessExtra(
                                    0,
                                    action.result,
                                    dataAfterPayment,
                                    progressExtra?.originalAmount.orZero(),
                                    payState.preOrderResponse
                                        ?: throw IllegalArgumentException("Required value was null."),
                                    PaymentMethod.Unknown()
                                )
                            } else {
                                ExtraResult.SuccessInsufficient(
                                    0,
                                    action.result,
                                    dataAfterPayment,
                                    progressExtra?.originalAmount.orZero(),
                                    payState.preOrderResponse
                                        ?: throw IllegalArgumentException("Required value was null."),
                                    PaymentMethod.Unknown()
                                )
                            }
                            (resultCallback() as ResultCallback).onCancel(extraResult)
                        }
                    }
                    else -> {
                    }
                }
            }

            is PaymentAction.TransactionFlow -> {
                // show confirm dialog
                payState.amount?.let {
                    // This block runs only when amount is non-null. The lambda ends in a
                    // declaration and so returns Unit, which means the elvis ConfirmDialogFragment
                    // is shown only when amount is null.
                    val amount = it
                    // orderAmount falls back to zero, and both values are formatted into the
                    // message as currency.
                    val cashAmount = payState.orderAmount.orZero()
                    // The builder is only used inside apply: the view is set, and the dialog is
                    // created and shown there.
                    val builder = AlertDialog.Builder(requireContext())
                        .apply {
                            // Inflated with no parent because the dialog window supplies the
                            // container once setView attaches it.
                            val dialogView = layoutInflater.inflate(
                                Layout.py_dialog_back_confirm,
                                null
                            ).also { setView(it) }
                            with(dialogView) {
                                val btnOk = findViewById<WellarenTextView>(Id.btnConfirm)
                                val btnCancel = findViewById<WellarenTextView>(Id.btnCancel)
                                val customView = findViewById<TextView>(Id.tvMessage)
                                customView.text = getString(
                                    StringRes.py_confirm_dialog_payment_ready_back_message,
                                    CurrencyUtils.format(this@PayTransferFragment.resources, amount),
                                    CurrencyUtils.format(this@PayTransferFragment.resources, cashAmount)
                                )
                                // Confirming hands control to TransferBackClickListener, which
                                // holds this fragment.
                                btnOk.setOnClickListener(
                                    TransferBackClickListener(
                                        this@PayTransferFragment
                                    )
                                )
                                // create must come after setView, so the built dialog already
                                // contains the custom view.
                                val dialog = create()
                                val window = dialog.window
                                // The window is centered and given a transparent inset background,
                                // leaving the dialog margin on every side. Its width matches the
                                // parent and its height wraps the content.
                                if (window != null) {
                                    with(window) {
                                        setGravity(Gravity.CENTER)
                                        val insetOffset = context.resources.getDimensionPixelOffset(
                                            dialogMargin
                                        )
                                        val insetDrawable = InsetDrawable(
                                            ColorDrawable(Color.TRANSPARENT),
                                            insetOffset
                                        )
                                        setBackgroundDrawable(insetDrawable)
                                        setLayout(
                                            WindowManager.LayoutParams.MATCH_PARENT,
                                            WindowManager.LayoutParams.WRAP_CONTENT
                                        )
                                    }
                                }
                                // Cancel only dismisses the dialog and leaves the transfer screen
                                // as it was.
                                btnCancel.setOnClickListener(DismissClickListener(dialog))
                                dialog.show()
                            }
                        }
                } ?: ConfirmDialogFragment(TransferBackAction(this))
                    .show(childFragmentManager, ConfirmDialogFragment::class.java.name)
            }

            is PaymentAction.SaveImageAction -> {
                // The media scanner is asked to index the file only when the save succeeded and a
                // path exists, passing the MIME type image/jpg and no completion callback.
                if (action.success && action.path.isNotEmpty()) {
                    MediaScannerConnection.scanFile(
                        requireContext(),
                        arrayOf(action.path),
                        arrayOf("image/jpg"),
                        null
                    )
                }
                // The application context lets the toast outlive this screen. The message depends
                // only on action.success.
                Toast.makeText(
                    appContext,
                    if (action.success) getString(StringRes.py_payment_success) else getString(StringRes.py_request_save_failed),
                    Toast.LENGTH_SHORT
                ).show()
            }

            is PaymentAction.RequestPermission -> requestPermissions(
                arrayOf(Manifest.permission.WRITE_EXTERNAL_STORAGE),
                6123
            )

            is PaymentAction.OrderFlow -> {
                // payState.frameBitmap only gates this branch. The file handed to onRedirect is a
                // fresh snapshot of layout_frame, saved through FileManager.
                if (payState.frameBitmap != null) {
                    try {
                        (resultCallback() as ResultCallback).onRedirect(
                            FileManager.saveBitmap(
                                appContext,
                                Bitmap.createBitmap(
                                    requireView().findViewById<ConstraintLayout>(Id.layout_frame).width,
                                    requireView().findViewById<ConstraintLayout>(Id.layout_frame).height,
                                    Bitmap.Config.ARGB_8888
                                ).apply {
                                    // Drawing into the canvas fills the bitmap that saveBitmap
                                    // then stores.
                                    val canvas = Canvas(this)
                                    requireView().findViewById<ConstraintLayout>(Id.layout_frame)
                                        .draw(canvas)
                                }
                            )
                        )
                    } catch (e: IOException) {
                        // On an IOException nothing is redirected; the error is logged and a
                        // failure toast is shown.
                        Ln.logThrowable(e)
                        Toast.makeText(
                            appContext,
                            getString(StringRes.py_request_save_failed),
                            Toast.LENGTH_SHORT
                        ).show()
                    }
                }
            }

            is PaymentAction.PayClickAction -> {
                // Built with the activity context, because a dialog needs an activity window to
                // attach to.
                PreviewDialog(activityContext).show()
            }
        }
    }

    /**
     * Dropping the adapter lets the next view rebuild it. That rebuild also adds the shared item
     * decoration to the new RecyclerView.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        adapter = null
    }

    /**
     * Handles only the request code used by the RequestPermission action. An empty result, as
     * delivered when the request is interrupted, is ignored.
     */
    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<String>,
        grantResults: IntArray
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        if (requestCode == 6123 && permissions.isNotEmpty() && grantResults.isNotEmpty()) {
            // Only the first entry is inspected, matching the single permission that is requested.
            if (permissions[0] == Manifest.permission.WRITE_EXTERNAL_STORAGE && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                // Posting the click defers it until after this callback, so the save stream
                // re-runs with permission granted. view? is used because the view may be gone when
                // the runnable runs.
                requireView().post {
                    view?.findViewById<LinearLayout>(Id.layoutSaveQr)?.performClick()
                }
            } else { //Permission has not been granted.
                // True when the system would not show a rationale for the storage permission.
                val externalStorageRequestDenied =
                    shouldShowRequestPermissionRationale(Manifest.permission.WRITE_EXTERNAL_STORAGE)
                        .not()
                // The same failure toast is reused by every denial path below.
                val msg = Runnable {
                    Toast.makeText(
                        appContext, getString(StringRes.py_request_save_failed),
                        Toast.LENGTH_SHORT
                    ).show()
                }
                // The first denial without a rationale only sets the persisted asked flag and
                // shows the toast.
                if (externalStorageRequestDenied && paymentComponent.apiClient.isPermissionAsked().not()) {
                    paymentComponent.apiClient.setPermissionAsked(true)
                    msg.run()
                } else {
                    // Once the flag is set, a dialog offers to open Settings, and closing it shows
                    // the toast. Without the flag, only the toast appears.
                    if (paymentComponent.apiClient.isPermissionAsked()) {
                        WellarenAlertDialog.Builder(requireContext())
                            .setConfirmMode(true)
                            .setTitle(requireContext().getString(StringRes.text_payment_sdk_title))
                            .setMessage(requireContext().getString(StringRes.py_storage_permission_required))
                            .setNegativeButtonTitle(requireContext().getString(StringRes.py_text_close))
                            .setPositiveButtonTitle(getString(StringRes.text_settings))
                            .setPositiveButtonListener {
                                // Opens this app's details page in system Settings, identified by
                                // a package: URI.
                                startActivity(Intent().apply {
                                    action = Settings.ACTION_APPLICATION_DETAILS_SETTINGS
                                    data = Uri.fromParts("package", context?.packageName, null)
                                })
                            }
                            .setNegativeButtonListener {
                                msg.run()
                            }.create().show()
                    } else {
                        msg.run()
                    }
                }
            }
        }
    }

    /**
     * A PublishSubject replays nothing, so only subscribers present when back is pressed receive
     * the event.
     */
    private val resumeSubject = PublishSubject.create<Boolean>()

    /**
     * The host's navigator, which handles the transfer outcomes.
     */
    private fun resultCallback(): Any? = navigator

    /**
     * The application context, for toasts and the shared file that outlive the screen.
     */
    private val appContext: Context
        get() = requireContext().applicationContext

    /**
     * requireActivity throws when the fragment is detached.
     */
    private val activityContext: Context
        get() = requireActivity()

    /**
     * Installed again on every resume, so back presses feed resumeSubject until a terminal
     * order-status branch sets the handler to null. The cast throws if the host is not
     * PayTransferActivity.
     */
    override fun onResume() {
        super.onResume()
        (activity as PayTransferActivity).backHandler = {
            resumeSubject.onNext((true))
        }
    }

    /**
     * Read from the arguments on first access; it stays null when there are no arguments or no
     * value under this key.
     */
    private val progressExtra: QRPay2? by lazy {
        arguments?.getParcelable<QRPay2>("py_progress_extra")
    }

    /**
     * Resolved lazily from the host activity, so it is first available once the fragment is
     * attached.
     */
    val paymentComponent: ServiceContext by lazy {
        (activity as PayTransferActivity).viewModel
    }

    /**
     * Both HTML strings are parsed once and reused for every toggle.
     */
    private val collapsedStateText: CharSequence by lazy {
        HtmlCompat.fromHtml(
            getString(StringRes.py_pay_transfer_title_collapsed_confirmation),
            HtmlCompat.FROM_HTML_MODE_LEGACY
        )
    }

    private val expandedStateText: CharSequence by lazy {
        HtmlCompat.fromHtml(
            getString(StringRes.py_pay_transfer_title_expanded_confirmation),
            HtmlCompat.FROM_HTML_MODE_LEGACY
        )
    }

    /**
     * Starts with the detail text marked expanded and the order info marked collapsed. Tapping the
     * order-info label forwards to tv_state_trigger, whose listener is only set in
     * setPaymentListener, so the tap does nothing before the first state.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        requireView().findViewById<WellarenTextView>(Id.tv_stateDetail).text = expandedStateText
        requireView().findViewById<WellarenTextView>(Id.tv_order_info_state).text = collapsedStateText
        requireView().findViewById<WellarenTextView>(Id.tv_order_info_state).setOnClickListener {
            requireView().findViewById<WellarenTextView>(Id.tv_state_trigger).performClick()
        }
        // Builds the notice followed by a space and the guideline, which is coloured with the
        // primary colour and bolded over its full length.
        val masterTitle = SpannableStringBuilder(getString(StringRes.py_pay_transfer_notice))
        val collapseTitle =
            SpannableString(getString(StringRes.py_pay_transfer_pay_transfer_guideline))
        val textColor1 = ContextCompat.getColor(requireContext(), ColorRes.py_color_primary)
        collapseTitle.setSpan(
            ForegroundColorSpan(textColor1),
            0,
            collapseTitle.length,
            Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
        )
        collapseTitle.setSpan(
            StyleSpan(Typeface.BOLD),
            0,
            collapseTitle.length,
            Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
        )
        masterTitle.append(" ")
        masterTitle.append(collapseTitle)
        requireView().findViewById<WellarenTextView>(Id.tv_pay_transfer_additional)
            .setText(masterTitle, TextView.BufferType.SPANNABLE)
    }

    /**
     * A 20 ms AutoTransition shared by both expand and collapse toggles.
     */
    private val transition = AutoTransition().apply {
        duration = 20
    }

    /**
     * Runs for each rendered state. Every listener is set again on each call, so each one captures
     * the latest state o.
     */
    override fun setPaymentListener(o: PaymentState) {
        requireView().findViewById<WellarenTextView>(Id.tv_accountName)
            .text = requireView()
            .resources
            .run {
                // The account owner may be null, in which case the text view shows nothing.
                with(o) {
                    preOrderResponse?.infoEx?.payTransferInfo?.accountOwner
                }
            }
        requireView().findViewById<WellarenTextView>(Id.tv_amountMoney)
            .let {
                // The cash amount falls back to zero, is formatted as currency, and is inserted
                // into an HTML string.
                it.text = HtmlCompat.fromHtml(
                    getString(
                        StringRes.py_pay_transfer_collapsed_transfer_amount,
                        CurrencyUtils.format(
                            resources,
                            with(o) {
                                preOrderResponse?.cashAmount
                            }.orZero()
                        )
                    ),
                    HtmlCompat.FROM_HTML_MODE_LEGACY
                )
            }

        requireView().findViewById<WellarenTextView>(Id.tv_accountNumber).text =
            getString(
                StringRes.py_pay_transfer_collapsed_transfer_content,
                with(o) { preOrderResponse?.infoEx?.payTransferInfo?.accountNo }
            )
        // Shows the account QR bitmap from the state; a null bitmap clears the image.
        requireView().findViewById<AppCompatImageView>(Id.account_no_qr)
            .setImageBitmap(o.qrBitmap)
        // A missing order id leaves only the label followed by a space.
        requireView().findViewById<WellarenTextView>(Id.tv_ref_no)?.let {
            it.text = String.format(
                "%s %s",
                getString(StringRes.py_payment_order_no),
                with(o) { preOrderResponse?.orderId } ?: ""
            )
        }

        // beginDelayedTransition must run before the visibility change so that the change
        // animates. Each tap flips layout_transferInfo and swaps the arrow icon and the state
        // text.
        requireView().findViewById<LinearLayout>(Id.ll_header).setOnClickListener {
            if (requireView().findViewById<RelativeLayout>(Id.layout_transferInfo).visibility == View.GONE) {
                TransitionManager.beginDelayedTransition(
                    requireView().findViewById<LinearLayout>(Id.ll_pay_transfer_body),
                    transition
                )
                requireView().findViewById<RelativeLayout>(Id.layout_transferInfo).visible()
                requireView().findViewById<AppCompatImageView>(Id.iv_trigger_indicator)
                    .setImageResource(DrawableRes.py_ic_arrow_up_green)
                requireView().findViewById<WellarenTextView>(Id.tv_stateDetail).text =
                    expandedStateText
            } else {
                TransitionManager.beginDelayedTransition(
                    requireView().findViewById<LinearLayout>(Id.ll_pay_transfer_body),
                    transition
                )
                requireView().findViewById<RelativeLayout>(Id.layout_transferInfo).gone()
                requireView().findViewById<AppCompatImageView>(Id.iv_trigger_indicator)
                    .setImageResource(DrawableRes.py_ic_arrow_down_green)
                requireView().findViewById<WellarenTextView>(Id.tv_stateDetail).text =
                    collapsedStateText

            }
        }

        // Toggles layout_order_info the same way, keeping the label that onViewCreated forwards to
        // in step.
        requireView().findViewById<WellarenTextView>(Id.tv_state_trigger)
            .setOnClickListener {
                if (requireView().findViewById<LinearLayout>(Id.layout_order_info).visibility == View.GONE) {
                    TransitionManager.beginDelayedTransition(
                        requireView().findViewById<LinearLayout>(Id.ll_pay_transfer_body),
                        transition
                    )
                    requireView().findViewById<LinearLayout>(Id.layout_order_info)
                        .visible()
                    requireView().findViewById<AppCompatImageView>(Id.iv_collapsed_state)
                        .setImageResource(DrawableRes.py_ic_arrow_up_green)
                    requireView().findViewById<WellarenTextView>(Id.tv_order_info_state).text =
                        expandedStateText
                } else {
                    TransitionManager.beginDelayedTransition(
                        requireView().findViewById<LinearLayout>(Id.ll_pay_transfer_body),
                        transition
                    )
                    requireView().findViewById<LinearLayout>(Id.layout_order_info)
                        .gone()
                    requireView().findViewById<AppCompatImageView>(Id.iv_collapsed_state)
                        .setImageResource(DrawableRes.py_ic_arrow_down_green)
                    requireView().findViewById<WellarenTextView>(Id.tv_order_info_state).text =
                        collapsedStateText
                }
            }

        // Copies the account number as is, without filtering it to digits.
        requireView()
            .findViewById<AppCompatImageView>(Id.copy_account_no)
            .setOnClickListener {
                copyToClipboard(
                    with(o) { preOrderResponse?.infoEx?.payTransferInfo?.accountNo },
                    false
                )
            }

        requireView().findViewById<View>(Id.view_amount).apply {
            findViewById<WellarenTextView>(Id.tv_title).text =
                getString(StringRes.py_payment_transfer_amount)
            findViewById<WellarenTextView>(Id.tv_content).text =
                CurrencyUtils.format(
                    resources,
                    with(o) {
                        preOrderResponse?.cashAmount
                    }.orZero()
                )
            // Copies the formatted amount with digits only, so the copied value is the plain
            // number.
            findViewById<AppCompatImageView>(Id.iv_copy).setOnClickListener {
                copyToClipboard(
                    CurrencyUtils.format(
                        resources,
                        with(o) {
                            preOrderResponse?.cashAmount
                        }.orZero()
                    ),
                    true
                )
            }
        }

        requireView().findViewById<View>(Id.view_ref_no).apply {
            findViewById<WellarenTextView>(Id.tv_title).text =
                getString(StringRes.py_payment_ref_no)
            findViewById<WellarenTextView>(Id.tv_content).apply {
                // A missing reference number shows, and copies, as an empty string.
                text = with(o) { preOrderResponse?.payTransferRefNo } ?: ""
                setTextColor(ContextCompat.getColor(requireContext(), ColorRes.py_color_primary))
            }

            findViewById<AppCompatImageView>(Id.iv_copy).setOnClickListener {
                copyToClipboard(
                    with(o) { preOrderResponse?.payTransferRefNo } ?: "",
                    false
                )
            }
        }

        // The tooltip is made visible on every state, whether or not items exist.
        requireView().findViewById<ConstraintLayout>(Id.layout_tooltip).let {
            it.visible()
            val label = requireView().findViewById<WellarenTextView>(Id.tooltip)
            label.text = getString(StringRes.py_transfer_from_transfer_apps)
            // The adapter is created once per view, on the first state that has items. Later states
            // never replace it, so the item decoration is added a single time and does not stack.
            if (o.items.isNotEmpty() && adapter == null) {
                // toList copies the items, so later changes to the state's collection do not reach
                // the adapter.
                adapter = AppSelectorAdapter(
                    3,
                    o.items.toList(),
                    false
                )
                // The decoration is added before the adapter is attached. If rv_items is absent,
                // the adapter is still kept, so no later state attaches one.
                requireView().findViewById<RecyclerView>(Id.rv_items)?.run {
                    addItemDecoration(itemDecoration)
                    setAdapter(this@PayTransferFragment.adapter)
                }
            }
        }
    }
}
