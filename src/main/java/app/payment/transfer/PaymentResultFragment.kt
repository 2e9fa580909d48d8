/*
 * Shows the outcome of a bank-transfer payment from a PaymentResult.ExtraResult passed in the
 * arguments, and lets the user leave or retry. onViewCreated marks the shared transfer state's
 * result as shown, fills in the order, transferred and remaining amounts, then picks one of three
 * layouts by the result's subtype. Success and extra results end the flow through
 * WellarenPaymentSDK.finish. An insufficient result clears the shown flag and hands a new QRPay
 * back to the host's ResultCallback as an error. The back action set in onResume finishes the
 * payment the same way as the success continue button.
 */
package app.payment.transfer

import android.os.Bundle
import android.view.View
import androidx.core.text.HtmlCompat
import app.payment.navigation.ResultCallback
import vn.wellaren.paymentsdk.R.drawable as DrawableRes
import vn.wellaren.paymentsdk.R.id as Id
import vn.wellaren.paymentsdk.R.layout as Layout
import vn.wellaren.paymentsdk.R.string as StringRes
import mvp.BasePaymentFragment
import vn.wellaren.paymentsdk.base.BaseActivity
import vn.wellaren.core.ext.gone
import vn.wellaren.core.ext.orZero
import vn.wellaren.core.ext.visible
import vn.wellaren.core.util.CurrencyUtils
import vn.wellaren.core.widget.WellarenButton
import vn.wellaren.core.widget.WellarenImageView
import vn.wellaren.core.widget.WellarenTextView
import vn.wellaren.paymentsdk.WellarenPaymentSDK
import kotlin.math.abs

internal class PaymentResultFragment : BasePaymentFragment() {

    /**
     * Read once, on first use. The !! makes any access throw if the arguments lack a parcelable
     * under "py_result_extra", so the fragment must be created with that key.
     */
    val result: PaymentResult.ExtraResult by lazy {
        arguments?.getParcelable<PaymentResult.ExtraResult>("py_result_extra")!!
    }

    override fun getLayoutResId() = Layout.fragment_pay_transfer_result

    override fun getTitleResId() = StringRes.pay_transfer_result_title

    /**
     * Assigned on every resume, replacing whatever back action the activity held. The result and
     * amounts are read when back is pressed, not at this point.
     */
    override fun onResume() {
        super.onResume()
        // Going back finishes the payment, reporting the amount received so far
        baseActivity().onBackPressedAction = {
            WellarenPaymentSDK.getInstance().finish(
                activity,
                result.groupType,
                result.response.copy(
                    data = result.response.data?.copy(
                        receivedAmount = result.orderInfo?.receivedAmount.orZero()
                    )
                )
            )
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Flags in the shared transfer state that the result screen has been shown. Only the
        // pay-again path below sets it back to false.
        WellarenPaymentSDK.getCoreComponent().transferState().setResultShown(true)

        val data = result.response.data
        requireView().findViewById<WellarenTextView>(Id.tv_order_no).text = result.orderInfo?.orderId
        val orderAmount = data?.orderAmount.orZero()
        val transferredAmount = result.orderInfo?.receivedAmount.orZero()
        // The absolute difference covers both a shortfall and an excess. An order of 100,000 with
        // 60,000 received gives 40,000, and with 120,000 received it gives 20,000.
        val remainingAmount =
            CurrencyUtils.format(resources, abs(orderAmount - transferredAmount))
        requireView().findViewById<WellarenTextView>(Id.tv_order_amount).text =
            CurrencyUtils.format(resources, orderAmount)
        requireView().findViewById<WellarenTextView>(Id.tv_transfer_amount).text =
            CurrencyUtils.format(resources, transferredAmount)
        requireView().findViewById<WellarenTextView>(Id.tv_transfer_remain_amount).text = remainingAmount

        // Each ExtraResult subtype toggles the same views differently. The two success cases share
        // one branch and use the QR bank layout instead of the pay-transfer layout.
        when (result) {
            is PaymentResult.ExtraResult.SuccessInsufficient,
            is PaymentResult.ExtraResult.SuccessExtra -> {
                requireView().findViewById<View>(Id.layout_qr_bank).visible()
                requireView().findViewById<View>(Id.layout_pay_transfer).gone()
                requireView().findViewById<WellarenButton>(Id.btn_pay_again).gone()
                requireView().findViewById<WellarenButton>(Id.btn_continue).visible()
                requireView().findViewById<WellarenImageView>(Id.iv_transfer_status)
                    .setImageResource(DrawableRes.ic_transfer_success)
                requireView().findViewById<WellarenTextView>(Id.tv_transfer_status_title)
                    .setText(StringRes.transfer_success_title)
                requireView().findViewById<WellarenTextView>(Id.tv_transfer_description).text =
                    requireContext().getString(StringRes.transfer_success_description)
                requireView().findViewById<WellarenTextView>(Id.tv_transaction_id).text = result.orderInfo?.orderId
                requireView().findViewById<WellarenTextView>(Id.tv_transaction_amount).text =
                        CurrencyUtils.format(resources, orderAmount)
                requireView().findViewById<WellarenTextView>(Id.tv_transfer_actual_amount).text =
                        CurrencyUtils.format(resources, transferredAmount)
                // Finishes with a copy of the response whose data carries the received amount from
                // the order info. This is the same payload the back action sends, and a null data
                // stays null.
                requireView().findViewById<WellarenButton>(Id.btn_continue).setOnClickListener {
                    WellarenPaymentSDK.getInstance().finish(
                        activity,
                        result.groupType,
                        result.response.copy(
                            data = result.response.data?.copy(
                                receivedAmount = result.orderInfo?.receivedAmount.orZero()
                            )
                        )
                    )
                }
            }

            is PaymentResult.ExtraResult.Extra -> {
                // Shown with the success icon and title but with the pay-transfer layout, hiding
                // the refund note and the pay-again button.
                requireView().findViewById<View>(Id.layout_qr_bank).gone()
                requireView().findViewById<View>(Id.layout_pay_transfer).visible()
                requireView().findViewById<WellarenImageView>(Id.iv_transfer_status)
                    .setImageResource(DrawableRes.ic_transfer_success)
                requireView().findViewById<WellarenTextView>(Id.tv_transfer_status_title)
                    .setText(StringRes.transfer_success_title)
                requireView().findViewById<WellarenTextView>(Id.tv_transfer_status_message)
                    .setText(StringRes.transfer_extra_message)
                requireView().findViewById<WellarenTextView>(Id.tv_pay_transfer_refund).gone()
                requireView().findViewById<WellarenButton>(Id.btn_pay_again).gone()
                requireView().findViewById<WellarenButton>(Id.btn_continue).visible()
                // The string resource takes remainingAmount as its format argument, and the result
                // is rendered as HTML, so the resource may carry markup.
                requireView().findViewById<WellarenTextView>(Id.tv_transfer_description).text = HtmlCompat.fromHtml(
                    String.format(getString(StringRes.transfer_extra_description, remainingAmount)),
                    HtmlCompat.FROM_HTML_MODE_COMPACT
                )
                requireView().findViewById<WellarenButton>(Id.btn_continue).setOnClickListener {
                    // Unlike the success branch, this finishes with the response exactly as
                    // received, without copying in the received amount.
                    WellarenPaymentSDK.getInstance().finish(activity, result.groupType, result.response)
                }
            }

            is PaymentResult.ExtraResult.Insufficient -> {
                // An insufficient result shows the failed icon, the refund note and a pay-again
                // button in place of continue.
                requireView().findViewById<View>(Id.layout_qr_bank).gone()
                requireView().findViewById<View>(Id.layout_pay_transfer).visible()
                requireView().findViewById<WellarenImageView>(Id.iv_transfer_status)
                    .setImageResource(DrawableRes.ic_transfer_failed)
                requireView().findViewById<WellarenTextView>(Id.tv_transfer_status_title)
                    .setText(StringRes.transfer_insufficient_title)
                requireView().findViewById<WellarenTextView>(Id.tv_transfer_status_message)
                    .setText(StringRes.transfer_insufficient_message)
                requireView().findViewById<WellarenTextView>(Id.tv_pay_transfer_refund).visible()
                requireView().findViewById<WellarenButton>(Id.btn_pay_again).visible()
                requireView().findViewById<WellarenButton>(Id.btn_continue).gone()
                requireView().findViewById<WellarenTextView>(Id.tv_transfer_description).text = HtmlCompat.fromHtml(
                    String.format(getString(StringRes.transfer_insufficient_description, remainingAmount)),
                    HtmlCompat.FROM_HTML_MODE_COMPACT
                )
                // Pay again asks the host for a fresh QR payment of what is still owed. cashAmount
                // is orderAmount minus transferredAmount without abs, so 100,000 ordered and
                // 60,000 received gives 40,000, and the transferred and original amounts travel
                // with it. The cast throws if the navigator is not a ResultCallback.
                requireView().findViewById<WellarenButton>(Id.btn_pay_again).setOnClickListener {
                    // Cleared first, so the transfer state no longer reports the result as shown
                    // once the host starts the next attempt.
                    WellarenPaymentSDK.getCoreComponent().transferState().setResultShown(false)
                    (callback() as ResultCallback).onError(
                        PaymentResult.QRPay(
                            result.preOrderResponse.copy(cashAmount = orderAmount - transferredAmount),
                            result.method,
                            transferredAmount,
                            orderAmount,
                            result.originalAmount
                        )
                    )
                }
            }
        }
    }

    /**
     * The host activity, which holds the back action.
     */
    private fun baseActivity(): BaseActivity = requireActivity() as BaseActivity

    /**
     * The host's navigator: PayTransferActivity's ResultCallback.
     */
    private fun callback(): Any? = navigator

    companion object
}
