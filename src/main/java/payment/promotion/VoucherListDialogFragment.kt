/*
 * Binds the voucher bottom sheet to VoucherPresenter. Row taps and row buttons reach the presenter
 * through two PublishSubjects. The back, code, toggle and banner streams are read from the view
 * each time they are asked for, so the view must exist when the presenter subscribes. The
 * presenter's VoucherState comes back through render, which shows or hides the detail panel and
 * remembers the open voucher for banner taps. Effects arrive in onAction, which tells listener
 * about loaded vouchers, a verified voucher with its fee, or a removal, and shows verification
 * errors inline.
 */
package payment.promotion

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import io.reactivex.Observable
import io.reactivex.subjects.PublishSubject
import mvp.Action
import mvp.ActionListener
import mvp.BaseBottomSheetFragment
import mvp.MvpPresenter
import vn.wellaren.core.ext.clicks
import vn.wellaren.core.service.ImageService
import vn.wellaren.core.service.ProgressService
import vn.wellaren.core.widget.WellarenButton
import vn.wellaren.core.widget.WellarenImageView
import vn.wellaren.core.widget.WellarenTextView
import vn.wellaren.model.WellarenException
import vn.wellaren.paymentsdk.R
import vn.wellaren.paymentsdk.WellarenPaymentSDK
import vn.wellaren.paymentsdk.data.model.ListVoucherWrapper
import vn.wellaren.paymentsdk.data.model.VoucherInfo
import voucher.VoucherAction
import voucher.VoucherReducer
import voucher.VoucherState

/**
 * The checkout's voucher list: the vouchers offered for the order, a field to enter a code, and a
 * voucher's detail with its banner. Applying a voucher verifies it and prices the fee for the
 * amount it leaves; the checkout gets both through listener and the list closes. Toggling off the
 * applied voucher in its detail removes it.
 *
 * Arguments: a ListVoucherWrapper under "py_payment_list_voucher_wrapper".
 */
class VoucherListDialogFragment :
    BaseBottomSheetFragment<PromotionView, VoucherPresenter>(), PromotionView, ActionListener {

    companion object {
        const val ARG_VOUCHER_WRAPPER = "py_payment_list_voucher_wrapper"
    }

    /**
     * While this is null, onAction still dismisses the sheet after a fee or a removal, but the
     * checkout is told nothing.
     */
    var listener: PromotionListener? = null

    /**
     * Fed by row taps in VoucherAdapter; a PublishSubject drops taps made while nothing is
     * subscribed.
     */
    private val voucherTaps = PublishSubject.create<VoucherInfo>()
    /**
     * Fed by each row's use button, and exposed as voucherDetailRequested.
     */
    private val voucherApplies = PublishSubject.create<VoucherInfo>()
    private val adapter = VoucherAdapter()
    /**
     * Set by render for a DetailState and cleared for a ListState; voucherSwitches only emits
     * while it is set.
     */
    private var detailVoucher: VoucherInfo? = null

    /**
     * Read from the arguments on each access; requireNotNull throws IllegalArgumentException if
     * the wrapper was not passed.
     */
    private val wrapper: ListVoucherWrapper
        get() = requireNotNull(arguments?.getParcelable(ARG_VOUCHER_WRAPPER))

    override fun getLayoutResId(): Int = R.layout.py_dialog_voucher_list

    /**
     * ImageService is given as a lambda, so VoucherListInteractor calls getInstance only when a
     * banner is loaded. requireActivity throws if the fragment is not attached.
     */
    override fun createPresenter(): MvpPresenter {
        val paymentOption = WellarenPaymentSDK.instance.paymentOption
        return VoucherPresenter(
            VoucherReducer(),
            VoucherListInteractor(VoucherRepository(WellarenPaymentSDK.coreComponent.sessionStore), paymentOption) {
                ImageService.getInstance()
            },
            paymentOption,
            ProgressService(requireActivity())
        )
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        view.findViewById<RecyclerView>(R.id.rv_vouchers).apply {
            layoutManager = LinearLayoutManager(context)
            // The qualified this is needed because, inside apply, a bare adapter would be the
            // RecyclerView's own property.
            adapter = this@VoucherListDialogFragment.adapter
        }
    }

    /** The views are looked up when used, so there is nothing to release. */
    override fun bindViews() {
    }

    /**
     * hide keeps the presenter from pushing into the subject.
     */
    override fun voucherSelected(): Observable<VoucherInfo> = voucherTaps.hide()

    override fun clearSelectionRequests(): Observable<Boolean> =
        requireView().findViewById<WellarenButton>(R.id.btn_voucher_detail_back).clicks().map { true }

    /**
     * Emits the arguments' wrapper once and completes.
     */
    override fun pageLoaded(): Observable<ListVoucherWrapper> = Observable.just(wrapper)

    /**
     * The field is read at click time and trimmed, so a blank entry comes through as an empty
     * string.
     */
    override fun voucherCodeEntered(): Observable<String> =
        requireView().findViewById<WellarenButton>(R.id.btn_apply_voucher_code).clicks()
            .map { requireView().findViewById<EditText>(R.id.et_voucher_code).text.toString().trim() }

    override fun voucherDetailRequested(): Observable<VoucherInfo> = voucherApplies.hide()

    override fun detailToggled(): Observable<Any> =
        requireView().findViewById<WellarenButton>(R.id.btn_voucher_detail_toggle).clicks().map<Any> { it }

    /**
     * The map reads detailVoucher at emission time, so a tap shows the voucher whose detail is
     * open then.
     */
    override fun voucherSwitches(): Observable<VoucherInfo> =
        requireView().findViewById<WellarenImageView>(R.id.iv_voucher_banner).clicks()
            .filter { detailVoucher != null }
            .map { requireNotNull(detailVoucher) }

    /**
     * Returns without drawing when the view is gone or the state is not a VoucherState.
     */
    override fun render(state: Any?) {
        val root = view ?: return
        val voucherState = state as? VoucherState ?: return
        val detail = root.findViewById<View>(R.id.layout_voucher_detail)
        when (voucherState) {
            is VoucherState.ListState -> {
                detailVoucher = null
                // filterIsInstance drops any entries that are not VoucherInfo; the selected code
                // marks the applied row.
                adapter.update(voucherState.vouchers.orEmpty().filterIsInstance<VoucherInfo>(), voucherState.selectedVoucher)
                detail.visibility = View.GONE
            }
            is VoucherState.DetailState -> {
                val voucher = voucherState.detailVoucher
                detailVoucher = voucher
                adapter.update(voucherState.vouchers.orEmpty().filterIsInstance<VoucherInfo>(), voucherState.selectedVoucher)
                detail.visibility = View.VISIBLE
                root.findViewById<WellarenTextView>(R.id.tv_voucher_detail_name).text = voucher?.fullName
                root.findViewById<WellarenTextView>(R.id.tv_voucher_detail_description).text = voucher?.description
                // A missing banner entry, or one that is not a Bitmap, clears the image.
                root.findViewById<WellarenImageView>(R.id.iv_voucher_banner)
                    .setImageBitmap(voucherState.banners[voucher?.code.orEmpty()] as? android.graphics.Bitmap)
                // The applied voucher's button removes it; any other voucher's applies it.
                root.findViewById<WellarenButton>(R.id.btn_voucher_detail_toggle).setText(
                    if (voucher != null && voucher.code == voucherState.selectedVoucher) R.string.voucher_remove
                    else R.string.voucher_apply
                )
            }
        }
    }

    /**
     * obj is the current state when it is a VoucherState, and null otherwise.
     */
    override fun onAction(action: Action, obj: Any) {
        val state = obj as? VoucherState
        when (action) {
            is VoucherAction.VouchersAction ->
                @Suppress("UNCHECKED_CAST")
                listener?.onVouchersLoaded(action.apiVouchers as List<VoucherInfo>)
            is VoucherAction.FeeUpdatedAction -> {
                // Without a verified response in the state, the fee is dropped and the sheet stays
                // open.
                val verified = state?.selectedVoucherVerified ?: return
                listener?.onVoucherVerified(Pair(verified, action.bankFee))
                dismiss()
            }
            is VoucherAction.DeselectVoucherAction -> {
                listener?.onRemoveVoucher()
                dismiss()
            }
            is VoucherAction.VoucherVerifyErrorAction -> view?.findViewById<WellarenTextView>(R.id.tv_voucher_error)?.apply {
                text = WellarenException.getMessage(action.throwable, requireContext())
                visibility = View.VISIBLE
            }
        }
    }

    /**
     * The vouchers, the applied one marked. A tap opens a voucher's detail; its button applies it.
     */
    private inner class VoucherAdapter : RecyclerView.Adapter<VoucherHolder>() {
        private var items: List<VoucherInfo> = emptyList()
        /**
         * Replaced together with items in update, so the marks always belong to the current list.
         */
        private var appliedCode: String? = null

        fun update(vouchers: List<VoucherInfo>, selectedCode: String?) {
            items = vouchers
            appliedCode = selectedCode
            // Rebinds every row, which also refreshes the applied mark.
            notifyDataSetChanged()
        }

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): VoucherHolder =
            VoucherHolder(LayoutInflater.from(parent.context).inflate(R.layout.py_item_voucher, parent, false))

        override fun getItemCount(): Int = items.size

        override fun onBindViewHolder(holder: VoucherHolder, position: Int) {
            val voucher = items[position]
            holder.name.text = voucher.fullName ?: voucher.code
            holder.description.text = voucher.description
            // A voucher with no code is never marked, even when no code is applied (null == null).
            holder.itemView.isSelected = voucher.code != null && voucher.code == appliedCode
            // Only an explicit false disables the button; a null isEnable leaves it enabled.
            holder.use.isEnabled = voucher.isEnable != false
            // The listeners are set again on each bind, so a recycled row emits the voucher now
            // bound to it.
            holder.itemView.setOnClickListener { voucherTaps.onNext(voucher) }
            holder.use.setOnClickListener { voucherApplies.onNext(voucher) }
        }
    }

    /**
     * Each row view is looked up once, when the holder is created.
     */
    private class VoucherHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val name: WellarenTextView = itemView.findViewById(R.id.tv_voucher_name)
        val description: WellarenTextView = itemView.findViewById(R.id.tv_voucher_description)
        val use: WellarenButton = itemView.findViewById(R.id.btn_voucher_use)
    }
}
