/*
 * A bottom-sheet dialog lists the payment methods passed in its arguments and lets the user pick a
 * method and, inside it, a bank, token or app. It reports the choice or a cancel to
 * paymentListener. A presenter built from the lazily created component reads the throttled click
 * streams and the read-only views of the three subjects. It answers through renderState and
 * onAction. The Selected state shows the full list with the sheet expanded and draggable. The
 * Changed state shows a one-row summary with the sheet collapsed and fixed. The behavior field is
 * assigned only in the dialog's show listener, so renderState paths that touch it need the dialog
 * shown first. Views are looked up through requireView on each use, and no view references are
 * held.
 */
package vn.wellaren.paymentsdk.ui.select

import android.animation.ValueAnimator
import android.app.Dialog
import android.content.DialogInterface
import android.os.Bundle
import android.view.View
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.Toast
import androidx.annotation.Keep
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.core.content.res.ResourcesCompat
import androidx.core.view.OneShotPreDrawListener
import androidx.core.widget.NestedScrollView
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import io.reactivex.Observable
import io.reactivex.subjects.PublishSubject
import app.payment.ui.GridItemDecoration
import vn.wellaren.paymentsdk.R.dimen as Dimen
import vn.wellaren.paymentsdk.R.drawable as DrawableRes
import vn.wellaren.paymentsdk.R.id as Id
import vn.wellaren.paymentsdk.R.layout as Layout
import vn.wellaren.paymentsdk.R.string as StringRes
import mvp.ActionListener
import mvp.BaseBottomSheetFragment
import mvp.MvpAction
import payment.methods.ui.BankAdapter
import payment.methods.ui.InstallmentAdapter
import payment.methods.ui.TokenListAdapter
import wellaren.ui.method.ConfirmClickListener
import wellaren.ui.method.ContainerUpdateTask
import wellaren.ui.method.PaymentMethodPresenter
import wellaren.ui.method.PaymentMethodView
import wellaren.ui.method.PreDrawAction
import wellaren.ui.method.PaymentMethodAdapter as SelectPaymentMethodAdapter
import wellaren.ui.select.SelectAction
import wellaren.ui.select.SelectState
import java.util.concurrent.TimeUnit
import vn.wellaren.core.ext.clicks
import vn.wellaren.core.ext.gone
import vn.wellaren.core.ext.orZero
import vn.wellaren.core.ext.visible
import vn.wellaren.core.service.ProgressService
import vn.wellaren.core.util.CurrencyUtils
import vn.wellaren.core.widget.WellarenAlertDialog
import vn.wellaren.core.widget.WellarenButton
import vn.wellaren.core.widget.WellarenImageView
import vn.wellaren.core.widget.WellarenTextView
import vn.wellaren.model.Order
import vn.wellaren.paymentsdk.data.exception.InvalidMaxAmountInstallment
import vn.wellaren.paymentsdk.data.exception.InvalidMinAmountInstallment
import vn.wellaren.paymentsdk.data.model.AppWrapper
import vn.wellaren.paymentsdk.data.model.PaymentMethod
import vn.wellaren.paymentsdk.data.model.ResponseObject
import vn.wellaren.paymentsdk.data.model.SelectPaymentMethodItem
import vn.wellaren.paymentsdk.data.model.SelectPaymentMethodResponse
import vn.wellaren.paymentsdk.data.model.TokenWrapper
import vn.wellaren.paymentsdk.data.model.findPaymentMethod

/**
 * Serves as the presenter's PaymentMethodView and as an ActionListener whose onAction gets each
 * one-off action with the current SelectState as payload.
 */
internal class SelectPaymentMethodDialog :
    BaseBottomSheetFragment<PaymentMethodView, PaymentMethodPresenter>(),
    PaymentMethodView,
    ActionListener {

    /**
     * Receives a cancel or a confirmed choice. When it is null, those results are dropped, but the
     * dialog still dismisses.
     */
    var paymentListener: OnWellarenPaymentSelectedListener? = null

    /**
     * Assigned in onCreateDialog's show listener. Reading it earlier throws, and renderState reads
     * it in Selected with a selection and in every Changed state.
     */
    private lateinit var behavior: BottomSheetBehavior<FrameLayout>

    /**
     * Built on first read, which happens in createPresenter, from the SDK core component.
     */
    private val componentProvider by lazy(ComponentFactory)

    /**
     * Fed by the method adapter's first callback with a method position and nested item. The
     * presenter reads it as switchBankSelections.
     */
    private val switchBankSelectedSubject = PublishSubject.create<Pair<Int, SelectPaymentMethodItem>>()

    /**
     * Kept internal so it can be fed from outside this class. The presenter sees it only through
     * tokenLongClicks.
     */
    internal val tokenLongClickSubject = PublishSubject.create<Pair<Int, SelectPaymentMethodItem>>()

    /**
     * Emits the selected method index and item when onAction handles Next. The presenter reads it
     * as showPaymentMethodRequests.
     */
    internal val showPaymentMethodSubject = PublishSubject.create<Pair<Int, SelectPaymentMethodItem>>()

    /**
     * The display height in pixels. Half of it is the list's peek height, and the same height
     * minus the status bar is where the grow animation ends.
     */
    private val screenHeight by lazy { requireActivity().resources.displayMetrics.heightPixels }

    private val decorator by lazy { GridItemDecoration(4, resources.getDimensionPixelSize(Dimen.itemSpacing), false, true) }

    /**
     * Read once on first use. When true, setViewVisibility hides its view whatever it is asked.
     */
    private val hideAllViews by lazy(CoreServiceProvider)

    /**
     * Created on the first Selected or Changed state with a non-empty list, then reused. Later
     * states never hand it a new list.
     */
    private var methodAdapter: SelectPaymentMethodAdapter? = null

    override val layout: Int
        get() = Layout.selectPaymentMethodDialog

    // BaseBottomSheetFragment inflates this layout; the sheet keeps no view references to drop.
    override fun getLayoutResId(): Int = layout

    override fun bindViews() {
    }

    /**
     * Each read looks up the button again and builds a new stream. throttleFirst lets one click
     * through per 250 ms, so a double tap counts once.
     */
    override val nextClicks: Observable<Unit>
        get() = requireView().findViewById<WellarenButton>(Id.btnNext).clicks().throttleFirst(250L, TimeUnit.MILLISECONDS)

    /**
     * Uses the same 250 ms throttling as nextClicks, applied to the Change label.
     */
    override val changeClicks: Observable<Unit>
        get() = requireView().findViewById<WellarenTextView>(Id.textViewChange).clicks().throttleFirst(250L, TimeUnit.MILLISECONDS)

    /**
     * Uses the same 250 ms throttling, applied to the Done label.
     */
    override val doneClicks: Observable<Unit>
        get() = requireView().findViewById<WellarenTextView>(Id.textViewDone).clicks().throttleFirst(250L, TimeUnit.MILLISECONDS)

    /**
     * Emits once and completes. The list is empty when the methods argument is absent, and the
     * order is null when its argument is absent.
     */
    override val initialSelection: Observable<Pair<List<PaymentMethod>, Order?>>
        get() = Observable.just(getPaymentMethods() to arguments?.getParcelable<Order>("py_payment_select_method_order"))

    /**
     * hide() gives the presenter a plain Observable, so it cannot cast back to the subject and
     * emit into it.
     */
    override val tokenLongClicks: Observable<Pair<Int, SelectPaymentMethodItem>>
        get() = tokenLongClickSubject.hide()

    override val showPaymentMethodRequests: Observable<Pair<Int, SelectPaymentMethodItem>>
        get() = showPaymentMethodSubject.hide()

    override val switchBankSelections: Observable<Pair<Int, SelectPaymentMethodItem>>
        get() = switchBankSelectedSubject.hide()

    /**
     * Setup waits for the dialog to show, so both the Material sheet frame and the fragment view
     * can be found when it runs.
     */
    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        return (super.onCreateDialog(savedInstanceState) as BottomSheetDialog).apply {
            setOnShowListener { dialog ->
                val bottomSheetDialog = dialog as BottomSheetDialog
                // The assertion throws if the Material layout has no design_bottom_sheet frame.
                val bottomSheet = bottomSheetDialog.findViewById<FrameLayout>(com.google.android.material.R.id.design_bottom_sheet)!!
                this@SelectPaymentMethodDialog.behavior = BottomSheetBehavior.from(bottomSheet)
                // Looks up the platform status bar height by name. A zero id means it was not
                // found, and the height stays 0.
                val resourceId = resources.getIdentifier("status_bar_height", "dimen", "android")
                val statusBarHeight = if (resourceId > 0) resources.getDimensionPixelSize(resourceId) else 0

                // Starts at half the screen, for example 1000 px on a 2000 px display. The
                // container is then given the same height so it matches the peeked part.
                this@SelectPaymentMethodDialog.behavior.peekHeight = screenHeight / 2

                requireView().findViewById<CoordinatorLayout>(Id.clContainer).layoutParams.height = this@SelectPaymentMethodDialog.behavior.peekHeight

                this@SelectPaymentMethodDialog.behavior.addBottomSheetCallback(object : BottomSheetBehavior.BottomSheetCallback() {
                    override fun onSlide(bottomSheet: View, slideOffset: Float) {
                    }

                    override fun onStateChanged(bottomSheet: View, newState: Int) {
                        when (newState) {
                            // Dragging the sheet hidden ends the fragment through dismiss.
                            BottomSheetBehavior.STATE_HIDDEN -> {
                                println("BEHAVIOUR: STATE_HIDDEN")
                                this@SelectPaymentMethodDialog.dismiss()
                            }
                            BottomSheetBehavior.STATE_EXPANDED -> {
                                println("BEHAVIOUR: STATE_EXPANDED")
                                // A sheet that is not draggable is in the Changed summary mode, so
                                // any expand is pushed straight back to collapsed.
                                if (!this@SelectPaymentMethodDialog.behavior.isDraggable){
                                    this@SelectPaymentMethodDialog.behavior.state = BottomSheetBehavior.STATE_COLLAPSED
                                } else {
                                    // Grows the container from its current height to the full
                                    // height minus the status bar in 150 ms. For example, it goes
                                    // from 1000 to 1920 px on a 2000 px screen with an 80 px bar.
                                    val animation = ValueAnimator.ofInt(requireView().findViewById<CoordinatorLayout>(Id.clContainer).layoutParams.height, screenHeight - statusBarHeight)
                                    animation.duration = 150
                                    animation.addUpdateListener { valueAnimator ->
                                        val animatedValue = valueAnimator.animatedValue as Int
                                        requireView().findViewById<CoordinatorLayout>(Id.clContainer).layoutParams.height = animatedValue
                                        requireView().findViewById<CoordinatorLayout>(Id.clContainer).requestLayout()

                                        // On each frame the content is shown, unless hideAllViews
                                        // is set. The scroll area's bottom margin is set to the
                                        // bottom bar's height so the bar does not cover the end of
                                        // the list.
                                        setViewVisibility(view?.findViewById<View>(Id.contentLayout), true)
                                        val container = requireView().findViewById<NestedScrollView>(Id.bottomsheetBehavior)
                                        val params = container.layoutParams as CoordinatorLayout.LayoutParams
                                        params.bottomMargin = requireView().findViewById<View>(Id.bottomBar).height
                                        container.layoutParams = params
                                    }
                                    animation.start()
                                }
                            }
                            BottomSheetBehavior.STATE_COLLAPSED -> {
                                println("BEHAVIOUR: STATE_COLLAPSED")
                                // Defers ContainerUpdateTask by 200 ms. Nothing is posted if the
                                // view is already gone.
                                view?.findViewById<CoordinatorLayout>(Id.clContainer)?.postDelayed(ContainerUpdateTask(this@SelectPaymentMethodDialog), 200)
                            }
                            else -> {
                                println("BEHAVIOUR: STATE_OTHER")
                            }
                        }
                    }
                })
            }
        }
    }

    /**
     * Reads componentProvider, so the SDK core component must be ready when the base class asks
     * for the presenter.
     */
    override fun createPresenter(): PaymentMethodPresenter = PaymentMethodPresenter(componentProvider.paymentOptionRepository, componentProvider.paymentMethodRouter, ProgressService(requireActivity()))

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // A touch outside the sheet cancels it, and that cancel is reported through onCancel.
        dialog?.setCancelable(false)
        dialog?.setCanceledOnTouchOutside(true)

        // Each label comes from createLocalizedContext instead of the fragment's own resources, so
        // it follows that context's locale.
        view?.findViewById<WellarenTextView>(Id.textViewTitle)?.text = createLocalizedContext().getString(StringRes.selectPaymentMethodTitle)

        view?.findViewById<WellarenTextView>(Id.textViewDone)?.text = createLocalizedContext().getString(StringRes.doneLabel)

        view?.findViewById<WellarenTextView>(Id.textViewChange)?.text = createLocalizedContext().getString(StringRes.changeLabel)

        view?.findViewById<WellarenTextView>(Id.textViewEstimateLabel)?.text = createLocalizedContext().getString(StringRes.estimatedAmountLabel)

        view?.findViewById<WellarenButton>(Id.btnNext)?.text = createLocalizedContext().getString(StringRes.nextLabel)

        view?.findViewById<WellarenTextView>(Id.textViewHint)?.text = createLocalizedContext().getString(StringRes.tokenHintLabel)
    }

    /**
     * Reports code -1 with the cancel message before the base class handles the cancel. It is the
     * same response the Cancel action sends.
     */
    override fun onCancel(dialog: DialogInterface) {
        paymentListener?.onSelectMethodCancel(ResponseObject(-1, null, getString(StringRes.paymentCancelled)))
        super.onCancel(dialog)
    }

    override fun onAction(action: MvpAction, payload: Any?) {
        // The payload is cast on every call, so any payload that is not a SelectState throws
        // ClassCastException.
        val selectState = payload as SelectState
        when (action) {
            is SelectAction.Rendered -> {
                with(requireView().findViewById<RecyclerView>(Id.rvPaymentMethods)) {
                    // Defers PreDrawAction until the list is about to draw, so the item views
                    // exist when it runs. The one-shot listener removes itself after one call.
                    OneShotPreDrawListener.add(this, PreDrawAction(this, this@SelectPaymentMethodDialog, action))
                }
            }
            SelectAction.Next -> {
                // selectedIndex must be a valid position here. A selectedItemIndex of -1 sends
                // Empty. For example, a Token method at index 0 with item 2 emits 0 to
                // ItemToken(paymentTokens[2]).
                val nextMethod = selectState.paymentMethods[selectState.selectedIndex]
                showPaymentMethodSubject.onNext(selectState.selectedIndex to when (nextMethod) {
                    is PaymentMethod.Token -> if (selectState.selectedItemIndex != -1) SelectPaymentMethodItem.ItemToken(nextMethod.paymentTokens[selectState.selectedItemIndex]) else SelectPaymentMethodItem.Empty.INSTANCE
                    is PaymentMethod.DomesticCard,
                    is PaymentMethod.InternationalCard,
                    is PaymentMethod.Installment -> if (selectState.selectedItemIndex != -1) SelectPaymentMethodItem.ItemBank(nextMethod.banks[selectState.selectedItemIndex]) else SelectPaymentMethodItem.Empty.INSTANCE
                    else -> SelectPaymentMethodItem.Empty.INSTANCE
                })
            }
            is SelectAction.TokenDeleteError -> {
                // The message is formatted with the card's bankNumber, which may be null.
                Toast.makeText(requireActivity(), getString(StringRes.tokenDeleteFailed, action.paymentToken.bankNumber), Toast.LENGTH_SHORT)
                    .show()
                // The unchecked cast needs the method row at action.position to be bound. If it is
                // not bound, this throws.
                val adapter = (requireView().findViewById<RecyclerView>(Id.rvPaymentMethods).findViewHolderForAdapterPosition(action.position) as SelectPaymentMethodAdapter.PaymentMethodViewHolder)
                adapter.tokenAdapter.removeToken(action.paymentToken)
                // Hides that row's check mark so no removed card still looks selected.
                adapter.itemView.findViewById<WellarenImageView?>(Id.selectedCheck)?.visibility = View.INVISIBLE
            }
            is SelectAction.TokenDeleted -> {
                // The removed card's row goes, as after a failed removal below, but without the
                // toast; a check mark on that card goes with it.
                val holder = requireView().findViewById<RecyclerView>(Id.rvPaymentMethods).findViewHolderForAdapterPosition(action.position) as? SelectPaymentMethodAdapter.PaymentMethodViewHolder
                holder?.tokenAdapter?.removeToken(action.paymentToken)
                // Compares the removed token with the selected one through the token type's
                // equality.
                if ((selectState.selectedItem as? SelectPaymentMethodItem.ItemToken)?.token == action.paymentToken) {
                    holder?.itemView?.findViewById<WellarenImageView?>(Id.selectedCheck)?.visibility = View.INVISIBLE
                }
            }
            SelectAction.Cancel -> {
                // Sends the same -1 cancel response as onCancel, then closes the sheet.
                paymentListener?.onSelectMethodCancel(ResponseObject(-1, null, getString(StringRes.paymentCancelled)))
                dismiss()
            }
            SelectAction.Confirm -> {
                // The Token, card, recurring, installment and app branches index with
                // selectedItemIndex directly, so it must not be -1 there. Any other method type is
                // returned on its own.
                val paymentMethod = selectState.paymentMethods[selectState.selectedIndex]
                paymentListener?.onSelectMethodSuccess(when {
                    paymentMethod is PaymentMethod.Token -> {
                        val token = paymentMethod.paymentTokens[selectState.selectedItemIndex]
                        // Missing token fields become empty strings, and logoUrl passes through
                        // unchanged.
                        SelectPaymentMethodResponse(paymentMethod, null, TokenWrapper(token.bankCode ?: "", token.bankNumber ?: "", token.paymentTokenId ?: "", token.logoUrl))
                    }
                    paymentMethod is PaymentMethod.DomesticCard
                            || paymentMethod is PaymentMethod.InternationalCard
                            || paymentMethod is PaymentMethod.Recurring
                            || paymentMethod is PaymentMethod.Installment -> {
                        SelectPaymentMethodResponse(paymentMethod, paymentMethod.banks[selectState.selectedItemIndex])
                    }
                    paymentMethod is PaymentMethod.AppToApp -> {
                        val app = paymentMethod.supportedApps[selectState.selectedItemIndex]
                        SelectPaymentMethodResponse(paymentMethod, null, null, AppWrapper(app.appCode, app.appName))
                    }
                    else -> {
                        SelectPaymentMethodResponse(paymentMethod)
                    }
                })
                dismiss()
            }
        }
    }

    /**
     * Only Selected and Changed states are drawn. Any other state leaves the views as they are.
     */
    override fun renderState(state: SelectState) {
        if (state is SelectState.Selected || state is SelectState.Changed) {
            val paymentMethodsEmpty = state.paymentMethods.isEmpty()
            if (!paymentMethodsEmpty) {
                val tokenMethod = findPaymentMethod(state.paymentMethods, PaymentMethod.TOKEN_TYPE)
                // If the only method is a Token holding a single token, the choice is made at
                // once. Success is reported and the sheet closes before any list is shown.
                if (tokenMethod is PaymentMethod.Token
                    && state.paymentMethods.size == 1
                    && tokenMethod.paymentTokens.size == 1
                ) {
                    val token = tokenMethod.paymentTokens.first()
                    paymentListener?.onSelectMethodSuccess(SelectPaymentMethodResponse(tokenMethod, null, TokenWrapper(token.bankCode ?: "", token.bankNumber ?: "", token.paymentTokenId ?: "", token.logoUrl)))
                    dismiss()
                    return
                }
                // The three callbacks, in order, push a nested selection to
                // switchBankSelectedSubject, open a confirm dialog whose positive button runs
                // ConfirmClickListener with the item, and show an error toast.
                if (methodAdapter == null) {
                    methodAdapter = SelectPaymentMethodAdapter(
                        state.paymentMethods.toMutableList(),
                        { m -> switchBankSelectedSubject.onNext(m) },
                        { m ->
                            WellarenAlertDialog.Builder(activity!!)
                                .setTitle(StringRes.confirmTitle)
                                .setMessage(StringRes.confirmMessage)
                                .setConfirmMode(true)
                                .setPositiveButtonTitle(StringRes.confirmPositive)
                                .setPositiveButtonListener(ConfirmClickListener(this@SelectPaymentMethodDialog, m))
                                .setNegativeButtonTitle(StringRes.confirmNegative)
                                .create()
                                .show()
                        },
                        {
                            // Installment limit errors name the bank and the formatted limit when
                            // a bank name is present. Other errors use their string resource, or
                            // their own message when messageResId is -1.
                            val message = when (it) {
                                is InvalidMinAmountInstallment -> if (it.bankName.isEmpty()) createLocalizedContext().getString(StringRes.minInstallmentNoBank) else createLocalizedContext().getString(StringRes.minInstallmentWithBank, it.bankName, CurrencyUtils.format(resources, it.minAmount))
                                is InvalidMaxAmountInstallment -> if (it.bankName.isEmpty()) createLocalizedContext().getString(StringRes.maxInstallmentNoBank) else createLocalizedContext().getString(StringRes.maxInstallmentWithBank, it.bankName, CurrencyUtils.format(resources, it.maxAmount))
                                else -> if (it.messageResId != -1) createLocalizedContext().getString(it.messageResId) else it.message
                            }
                            Toast.makeText(createLocalizedContext(), message, Toast.LENGTH_SHORT).show()
                        }
                    )
                    requireView().findViewById<RecyclerView>(Id.rvPaymentMethods).run {
                        adapter = methodAdapter
                        val divider = DividerItemDecoration(createLocalizedContext(), DividerItemDecoration.VERTICAL)
                        // The assertion throws if the divider drawable cannot be loaded.
                        divider.setDrawable(ResourcesCompat.getDrawable(this@SelectPaymentMethodDialog.resources, DrawableRes.divider, null)!!)
                        addItemDecoration(divider)
                    }
                }
            }
            // Selected shows the full list. With a selection, it re-checks that row and reopens
            // the sheet at the half-screen peek, draggable and expanded, which starts the grow
            // animation in the callback.
            if (state is SelectState.Selected) {
                requireView().findViewById<WellarenTextView>(Id.textViewDone).visible()
                requireView().findViewById<WellarenTextView>(Id.textViewChange).gone()
                requireView().findViewById<RecyclerView>(Id.rvPaymentMethods).visible()
                requireView().findViewById<LinearLayout>(Id.layoutSelected).gone()
                if (state.selectedIndex != -1) {
                    updateSelection(state.selectedIndex, state.selectedItemIndex, true)
                    behavior.isDraggable = true
                    behavior.peekHeight = screenHeight / 2
                    behavior.state = BottomSheetBehavior.STATE_EXPANDED
                }
                // Next is enabled only when a method is chosen. For a Token method, a specific
                // token must also be chosen.
                requireView().findViewById<WellarenButton>(Id.btnNext).isEnabled = if(state.selectedIndex != -1){
                    val selectedMethod = state.paymentMethods[state.selectedIndex]
                    if(selectedMethod is PaymentMethod.Token) state.selectedItem is SelectPaymentMethodItem.ItemToken else true
                } else false
            }
            // Changed swaps the list for a one-row summary of the choice and keeps the sheet
            // collapsed at a small, fixed height.
            if (state is SelectState.Changed) {
                requireView().findViewById<WellarenTextView>(Id.textViewDone).gone()
                requireView().findViewById<WellarenTextView>(Id.textViewChange).visible()
                setViewVisibility(view?.findViewById<View>(Id.contentLayout), false)
                requireView().findViewById<RecyclerView>(Id.rvPaymentMethods).gone()
                requireView().findViewById<LinearLayout>(Id.layoutSelected).visible()

                behavior.isDraggable = false
                // The peek height is the handle, padding and button heights added together, for
                // example 24 + 16 + 48 = 88 px.
                behavior.peekHeight = resources.getDimensionPixelSize(Dimen.handleHeight) + resources.getDimensionPixelSize(Dimen.bottomPadding) + resources.getDimensionPixelSize(Dimen.buttonHeight)

                // If the sheet is already collapsed, setting the state again would not reach
                // onStateChanged, so the container update is posted here directly.
                if (behavior.state == BottomSheetBehavior.STATE_COLLAPSED) {
                    view?.findViewById<CoordinatorLayout>(Id.clContainer)?.postDelayed(ContainerUpdateTask(this@SelectPaymentMethodDialog), 200)
                } else{
                    behavior.state = BottomSheetBehavior.STATE_COLLAPSED
                }

                // Read without a -1 check, so a Changed state must carry a valid selectedIndex.
                val paymentMethod = state.paymentMethods[state.selectedIndex]
                requireView().findViewById<WellarenImageView>(Id.imageSelectedMethod).setImageResource(paymentMethod.stylizedDrawableResId)
                // The title shows the bank code, bank name or app name, and falls back to the
                // method's localized name when no item is chosen.
                requireView().findViewById<WellarenTextView>(Id.textViewSelectTitle).text = when (val item = state.selectedItem) {
                    is SelectPaymentMethodItem.ItemToken -> item.token.bankCode
                    is SelectPaymentMethodItem.ItemBank -> item.bank.bankName
                    is SelectPaymentMethodItem.ItemApp -> item.app.appName
                    else -> paymentMethod.supportMethod?.localizedName
                }
                requireView().findViewById<WellarenTextView>(Id.textViewSelectDescription).text = when (state.selectedItem) {
                    is SelectPaymentMethodItem.ItemToken -> (state.selectedItem as SelectPaymentMethodItem.ItemToken).token.bankNumber
                    else -> ""
                }

                // Clears the check mark and nested selection of the earlier choice, if there was
                // one.
                if (state.previousIndex != -1) {
                    updateSelection(state.previousIndex, state.previousItemIndex, false)
                }

                // A Token method needs a non-Empty item. Every other method enables Next.
                requireView().findViewById<WellarenButton>(Id.btnNext).isEnabled = if(paymentMethod is PaymentMethod.Token) state.selectedItem !is SelectPaymentMethodItem.Empty else true
            }
            // A missing order or cash amount shows as zero through orZero.
            requireView().findViewById<WellarenTextView>(Id.tvEstimatedAmount).text = CurrencyUtils.format(resources, state.order?.cashAmount.orZero())
        }
    }

    /**
     * hideAllViews wins over shown: while it is true, the view is always gone.
     */
    internal fun setViewVisibility(view: View?, shown: Boolean){
        if(hideAllViews){
            view?.gone()
        } else if (shown){
            view?.visible()
        } else{
            view?.gone()
        }

    }

    /**
     * Returns an empty list when the arguments or the methods key are absent.
     */
    internal fun getPaymentMethods(): List<PaymentMethod> = arguments?.getParcelableArrayList<PaymentMethod>("py_payment_select_method_methods") ?: listOf()

    /**
     * Acts only on rows that have a bound view holder, and skips any other row silently. The
     * nested adapter gets the pair of position and checked, and only that item is redrawn. A -1
     * position updates the pair without a redraw.
     */
    internal fun updateSelection(selectionPosition: Int, nestedSelectionPosition: Int, checked: Boolean) {
        val selectedMethod = requireView().findViewById<RecyclerView>(Id.rvPaymentMethods).findViewHolderForAdapterPosition(selectionPosition)?.itemView
        selectedMethod?.findViewById<WellarenImageView?>(Id.selectedCheck)?.visibility = if (checked) View.VISIBLE else View.INVISIBLE
        val rvNested = selectedMethod?.findViewById<RecyclerView>(Id.rv_banks)
        val nested = rvNested?.adapter
        if (nested is BankAdapter) {
            nested.selection = nestedSelectionPosition to checked
            nestedSelectionPosition.takeIf { it != -1 }?.run { nested.notifyItemChanged(this) }
        } else if(nested is TokenListAdapter){
            nested.selection = nestedSelectionPosition to checked
            nestedSelectionPosition.takeIf { it != -1 }?.run { nested.notifyItemChanged(this) }
        }
        else if (nested is InstallmentAdapter) {
            nested.selection = nestedSelectionPosition to checked
            nestedSelectionPosition.takeIf { it != -1 }?.run { nested.notifyItemChanged(this) }
        }
    }

    @Keep
    interface OnWellarenPaymentSelectedListener {
        fun onSelectMethodCancel(responseObject: ResponseObject)
        fun onSelectMethodSuccess(response: SelectPaymentMethodResponse)
    }

    companion object
}
