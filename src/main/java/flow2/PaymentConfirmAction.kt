package flow2

import app.payment.PaymentDetails
import app.payment.flow2.VoucherResult
import mvp.Action
import vn.wellaren.paymentsdk.data.exception.ReserveVoucherMustFinishException
import vn.wellaren.paymentsdk.data.model.AuthenticationType
import vn.wellaren.paymentsdk.data.model.BankFee
import vn.wellaren.paymentsdk.data.model.PromotionSetting
import vn.wellaren.paymentsdk.data.model.VerifyVoucherResponse
import vn.wellaren.paymentsdk.data.model.VoucherInfo

/**
 * What PaymentConfirmPresenter dispatches to the checkout store. The nested classes change the
 * state (PaymentReducer); the companion's members stand for the checkout screen's effects and
 * give the VoucherResult the screen acts on.
 */
interface PaymentConfirmAction : Action {

    /** Reduced, and the new state rendered. */
    override fun shouldEmit(): Boolean = true

    /** The checkout's payment details; a promotion setting means vouchers can be used. */
    class PromotionLoaded(val details: PaymentDetails, val setting: PromotionSetting?) : PaymentConfirmAction

    /**
     * The vouchers for the order. isPromotionAvailable false: the verified voucher is no longer
     * offered, so it is dropped.
     */
    class VouchersResult(
        val vouchers: List<VoucherInfo>,
        val isPromotionAvailable: Boolean = true
    ) : PaymentConfirmAction

    /** A voucher verified in the voucher list, with the fee for the amount it leaves. */
    class VoucherSelected(
        val list: List<VoucherInfo>?,
        val details: VerifyVoucherResponse,
        val bankFeeResponse: BankFee
    ) : PaymentConfirmAction

    /** The installment period picked again, with its fee. */
    class Installment(val period: Int, val bankFee: BankFee) : PaymentConfirmAction

    /** The fee quoted for a newly picked installment period. */
    class BankFeeLoaded(val details: PaymentDetails, val fee: BankFee) : PaymentConfirmAction

    /** The bank page handed back: the enroll follows. */
    class Auth(
        val authenticationType: AuthenticationType,
        val callbackUrl: String,
        val xmlVerifyData: String
    ) : PaymentConfirmAction

    /** An OTP entered: the enroll follows. */
    class Otp(val otp: String) : PaymentConfirmAction

    /** A saved card's CVV entered, in its encrypted form. */
    class Cvv(val encryptedCvv: String) : PaymentConfirmAction

    /** The voucher removed: the order and fee go back to those of the payment details. */
    object Reset : PaymentConfirmAction

    companion object {
        /** The promotion view tapped: the voucher list opens. */
        val Reload: PaymentConfirmAction get() = VoucherResult.OpenVoucherList

        /** Nothing to do, e.g. a pay tap before the fee is known. */
        val EmptyAction: PaymentConfirmAction get() = VoucherResult.EmptyResult

        /** No voucher to reserve: the payment is requested as it is. */
        val PayWithoutPromotionAction: PaymentConfirmAction get() = VoucherResult.PayRequested

        /** An error the checkout shows, staying where it is. */
        @Suppress("FunctionName", "UNUSED_PARAMETER")
        fun UnknownError(code: Int?, exception: Throwable): PaymentConfirmAction =
            VoucherResult.ShowError(exception)

        /**
         * A refused reservation ends the payment with the server's code. Any other failure, such
         * as no network, is shown and the customer can pay again.
         */
        @Suppress("FunctionName")
        fun ReserveVoucherFailedAction(exception: Throwable): PaymentConfirmAction =
            if (exception is ReserveVoucherMustFinishException) {
                VoucherResult.ReserveVoucherFailed(exception)
            } else {
                VoucherResult.ShowError(exception)
            }
    }
}
