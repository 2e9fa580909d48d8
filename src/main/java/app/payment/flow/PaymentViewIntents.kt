package app.payment.flow

import app.payment.PaymentDetails
import app.payment.flow2.UiState
import io.reactivex.Observable
import vn.wellaren.paymentsdk.data.model.AuthenticationType
import vn.wellaren.paymentsdk.data.model.BankFee
import vn.wellaren.paymentsdk.data.model.VerifyVoucherResponse
import vn.wellaren.paymentsdk.data.model.VoucherInfo

/*
 * The checkout's view events under the names PaymentConfirmPresenter binds, typed as
 * PaymentProcessFragment emits them.
 */

/** The payment details the checkout was opened with, once. */
@Suppress("UNCHECKED_CAST")
internal fun PaymentView.loadPromotionIntent(): Observable<PaymentDetails> =
    observeAction() as Observable<PaymentDetails>

/** Taps on the pay button. */
@Suppress("UNCHECKED_CAST")
internal fun PaymentView.reserveVoucherIntent(): Observable<Any> = observeInit() as Observable<Any>

/** A pay request with no voucher to reserve. */
@Suppress("UNCHECKED_CAST")
internal fun PaymentView.makePaymentIntent(): Observable<Boolean> = observeSuccess() as Observable<Boolean>

/** Each installment period picked in the periods sheet. */
@Suppress("UNCHECKED_CAST")
internal fun PaymentView.installmentPeriodIntent(): Observable<String> = observeVoucher() as Observable<String>

/** The bank page's result: type, callback URL and verify data. */
@Suppress("UNCHECKED_CAST")
internal fun PaymentView.authenticationIntent(): Observable<Triple<AuthenticationType, String, String>> =
    observeLoading() as Observable<Triple<AuthenticationType, String, String>>

/** Each OTP entered. */
@Suppress("UNCHECKED_CAST")
internal fun PaymentView.otpIntent(): Observable<String> = observeRetry() as Observable<String>

/** Each CVV entered. */
@Suppress("UNCHECKED_CAST")
internal fun PaymentView.cvvIntent(): Observable<String> = observeBankFee() as Observable<String>

/** Taps on the promotion view. */
@Suppress("UNCHECKED_CAST")
internal fun PaymentView.reloadIntent(): Observable<Boolean> =
    (observeError() as Observable<Any>).map { true }

/** The vouchers the voucher list loaded. */
@Suppress("UNCHECKED_CAST")
internal fun PaymentView.vouchersIntent(): Observable<List<VoucherInfo>> =
    observeDismiss() as Observable<List<VoucherInfo>>

/** The voucher removed in the voucher list. */
@Suppress("UNCHECKED_CAST")
internal fun PaymentView.resetVoucherIntent(): Observable<Boolean> = observeOtp() as Observable<Boolean>

/** A voucher verified in the voucher list, with the fee for the amount it leaves. */
@Suppress("UNCHECKED_CAST")
internal fun PaymentView.verifyVoucherIntent(): Observable<Pair<VerifyVoucherResponse, BankFee>> =
    observeCancel() as Observable<Pair<VerifyVoucherResponse, BankFee>>

/** Draws a state of the checkout store. */
internal fun PaymentView.render(state: Any?) = renderState(state as UiState)
