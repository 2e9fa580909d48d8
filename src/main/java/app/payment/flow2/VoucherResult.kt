package app.payment.flow2

import app.payment.PaymentDetails
import flow2.PaymentConfirmAction
import vn.wellaren.model.WellarenException
import vn.wellaren.paymentsdk.data.exception.MustFinishException
import vn.wellaren.paymentsdk.data.exception.OtpRequiredException
import vn.wellaren.paymentsdk.data.exception.PaymentInstallmentPeriodNotSupported
import vn.wellaren.paymentsdk.data.exception.PaymentTokenCVVRequiredException
import vn.wellaren.paymentsdk.data.exception.ReserveVoucherMustFinishException
import vn.wellaren.paymentsdk.data.exception.WebViewCollectDataRequiredException
import vn.wellaren.paymentsdk.data.exception.WebViewOpenFormException
import vn.wellaren.paymentsdk.data.exception.WebViewOpenUrlException
import vn.wellaren.paymentsdk.data.exception.WebViewOtpByPostFormException
import vn.wellaren.paymentsdk.data.exception.WebViewPostFormByAccessTokenException
import vn.wellaren.paymentsdk.data.model.BankFee
import vn.wellaren.paymentsdk.data.model.CardInfo
import vn.wellaren.paymentsdk.data.model.CreatePreOrderResponse
import vn.wellaren.paymentsdk.data.model.PaymentResponse
import vn.wellaren.paymentsdk.data.model.ReserveVoucherResponse
import vn.wellaren.paymentsdk.data.model.VerifyVoucherResponse
import vn.wellaren.paymentsdk.data.model.VoucherInfo

/**
 * What the checkout's calls come back with (voucher list, verification, reservation, enroll), and
 * the one-shot effects the checkout screen acts on. Every value goes through the store: the screen
 * sees it first (PaymentProcessFragment.onAction), then PaymentReducer folds the ones that
 * emit into UiState.
 */
sealed class VoucherResult : PaymentConfirmAction {

    /** An enroll reply as the reducer keeps it: the server's payment response, if any. */
    data class PaymentOutcome(val paymentResponse: PaymentResponse?)

    // ---- state the reducer keeps

    data class PaymentDetailsLoaded(val details: PaymentDetails?, val preOrder: CreatePreOrderResponse?) : VoucherResult()

    data class CardNumberChanged(val cardNumber: String) : VoucherResult()

    data class BanksLoaded(
        val cardInfo: CardInfo?,
        val installmentOptions: List<Int>?,
        val selectedBank: BankFee?
    ) : VoucherResult()

    data class TokenizedCard(val cvv: String, val selectedBank: BankFee) : VoucherResult()

    /**
     * The vouchers offered for the order. preserveSelection false also drops the installment and
     * bank choices.
     */
    data class VouchersResult(
        val vouchers: List<VoucherInfo>?,
        val preserveSelection: Boolean = true
    ) : VoucherResult()

    data class ErrorMessage(val message: String?) : VoucherResult()

    data class Input(val name: String?, val email: String?, val phone: String?) : VoucherResult()

    /**
     * A voucher was verified and the fee priced again for the amount left after it.
     */
    data class Verified(
        val details: PaymentDetails?,
        val response: VerifyVoucherResponse,
        val bankFee: BankFee
    ) : VoucherResult()

    data class PaymentPending(val paymentResult: PaymentOutcome) : VoucherResult()
    data class PaymentCanceled(val paymentResult: PaymentOutcome) : VoucherResult()
    data class PaymentExpired(val paymentResult: PaymentOutcome) : VoucherResult()
    data class PaymentError(val paymentResult: PaymentOutcome) : VoucherResult()
    data class PaymentTimeout(val paymentResult: PaymentOutcome) : VoucherResult()
    data class PaymentUnknown(val paymentResult: PaymentOutcome) : VoucherResult()

    object Loading : VoucherResult()
    object Hidden : VoucherResult()
    object Shown : VoucherResult()
    object Started : VoucherResult()
    object Closed : VoucherResult()
    object Opened : VoucherResult()
    object Dismiss : VoucherResult()
    object Retry : VoucherResult()
    object Back : VoucherResult()
    object Reset : VoucherResult()
    object EmptyResult : VoucherResult()
    /** Nothing to change: a verification that gave no voucher, or failed. */
    object Idle : VoucherResult()

    // ---- what PaymentInteractor's calls come back with

    /** The enroll succeeded. */
    class PaymentSuccess(@JvmField val response: PaymentResponse) : VoucherResult() {
        val paymentResult: PaymentOutcome get() = PaymentOutcome(response)
    }

    class Error(@JvmField val throwable: Throwable) : VoucherResult()
    class WrappedError(@JvmField val throwable: Throwable) : VoucherResult()
    class ReserveVoucherSuccess(@JvmField val response: ReserveVoucherResponse) : VoucherResult()
    class ReserveVoucherMustFinish(@JvmField val exception: ReserveVoucherMustFinishException) : VoucherResult()
    class MustFinish(@JvmField val exception: MustFinishException) : VoucherResult()
    class OtpRequired(@JvmField val exception: OtpRequiredException) : VoucherResult()
    class WebViewOpenUrl(@JvmField val exception: WebViewOpenUrlException) : VoucherResult()
    class WebViewOpenForm(@JvmField val exception: WebViewOpenFormException) : VoucherResult()
    class WebViewOtpByPostForm(@JvmField val exception: WebViewOtpByPostFormException) : VoucherResult()
    class WebViewCollectData(@JvmField val exception: WebViewCollectDataRequiredException) : VoucherResult()
    class WebViewPostFormByAccessToken(@JvmField val exception: WebViewPostFormByAccessTokenException) : VoucherResult()
    class InstallmentPeriodNotSupported(@JvmField val exception: PaymentInstallmentPeriodNotSupported) : VoucherResult()
    class TokenCvvRequired(@JvmField val exception: PaymentTokenCVVRequiredException) : VoucherResult()

    // ---- effects for the checkout screen

    /**
     * An effect only the screen acts on: the state is not changed and not rendered again.
     */
    sealed class ScreenEffect : VoucherResult() {
        override fun shouldEmit(): Boolean = false
    }

    object OpenVoucherList : ScreenEffect()
    object PayRequested : ScreenEffect()
    class ShowError(val exception: Throwable) : ScreenEffect()
    class ShowException(val exception: Throwable) : ScreenEffect()
    class ReserveVoucherFailed(val exception: ReserveVoucherMustFinishException) : ScreenEffect()
    class PaymentSucceeded(val response: PaymentResponse) : ScreenEffect()

    /**
     * The server ended the payment. The reducer would only keep an empty outcome for it, so the
     * state is left alone.
     */
    class PaymentFailed(val exception: MustFinishException) : ScreenEffect() {
        val paymentResult: PaymentOutcome get() = PaymentOutcome(null)
    }

    /**
     * A step the bank asks for before the payment can go on. The reducer keeps its payment
     * response and server code, and the enroll that follows the step is built on them.
     */
    sealed class StepRequired(exception: WellarenException, val paymentResponse: PaymentResponse?) : VoucherResult() {
        val code: Int = exception.code
    }

    class ShowOtpInput(val result: OtpRequiredException) : StepRequired(result, result.paymentResponse)
    class ShowCvvInput(val result: PaymentTokenCVVRequiredException) : StepRequired(result, result.paymentResponse)
    class ShowInstallment(val result: PaymentInstallmentPeriodNotSupported) : StepRequired(result, result.paymentResponse)
    class WebOtpAuthentication(val result: WebViewOpenUrlException) : StepRequired(result, result.paymentResponse)
    class ThreeDomainsAuthentication(val result: WebViewOpenFormException) : StepRequired(result, result.paymentResponse)
    class PostFormAuthentication(val result: WebViewOtpByPostFormException) : StepRequired(result, result.paymentResponse)
    class PostFormByAccessTokenAuthentication(val result: WebViewPostFormByAccessTokenException) : StepRequired(result, result.paymentResponse)
    class CollectDataAuthentication(val result: WebViewCollectDataRequiredException) : StepRequired(result, result.paymentResponse)

    companion object {
        /**
         * The effect the checkout screen shows for an enroll outcome: the result screen, a code
         * dialog, the installment periods or a bank page. Anything else is passed on as it is.
         */
        @JvmStatic
        fun toEffect(result: VoucherResult): VoucherResult = when (result) {
            is PaymentSuccess -> PaymentSucceeded(result.response)
            is MustFinish -> PaymentFailed(result.exception)
            is OtpRequired -> ShowOtpInput(result.exception)
            is TokenCvvRequired -> ShowCvvInput(result.exception)
            is InstallmentPeriodNotSupported -> ShowInstallment(result.exception)
            is WebViewOpenUrl -> WebOtpAuthentication(result.exception)
            is WebViewOpenForm -> ThreeDomainsAuthentication(result.exception)
            is WebViewOtpByPostForm -> PostFormAuthentication(result.exception)
            is WebViewPostFormByAccessToken -> PostFormByAccessTokenAuthentication(result.exception)
            is WebViewCollectData -> CollectDataAuthentication(result.exception)
            is Error -> ShowException(result.throwable)
            else -> result
        }
    }
}
