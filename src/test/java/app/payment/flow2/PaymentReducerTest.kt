/*
 * Feeds checkout actions and bank results into PaymentReducer.reduce and checks the UiState it
 * returns. opened() builds the state after the promotion loads: a 500,000 cash order, an 11,000
 * quoted fee and a card with a 3-month period. Each test starts again from opened(), so no state
 * is carried between tests. Totals are checked as cash minus discount plus the fee in force.
 */
package app.payment.flow2

import app.payment.PaymentDetails
import flow2.PaymentConfirmAction
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import vn.wellaren.paymentsdk.data.exception.OtpRequiredException
import vn.wellaren.paymentsdk.data.exception.ReserveVoucherMustFinishException
import vn.wellaren.paymentsdk.data.model.BankFee
import vn.wellaren.paymentsdk.data.model.CardInfo
import vn.wellaren.paymentsdk.data.model.CreatePreOrderResponse
import vn.wellaren.paymentsdk.data.model.CustomerContact
import vn.wellaren.paymentsdk.data.model.PaymentMethod
import vn.wellaren.paymentsdk.data.model.PaymentResponse
import vn.wellaren.paymentsdk.data.model.PromotionSetting
import vn.wellaren.paymentsdk.data.model.TokenizationInfo
import vn.wellaren.paymentsdk.data.model.VerifyVoucherInfo
import vn.wellaren.paymentsdk.data.model.VerifyVoucherResponse
import vn.wellaren.paymentsdk.data.model.VoucherInfo
import java.io.IOException

/**
 * The checkout store: what a voucher, the bank's steps and a new installment period do to the
 * state the checkout shows and enrolls with.
 */
@RunWith(RobolectricTestRunner::class)
class PaymentReducerTest {

    private val reducer = PaymentReducer()
    /**
     * Kept in a field so the test can check that the very same fee object comes back after the
     * voucher is removed.
     */
    private val quotedFee = BankFee(feeTotal = 11000.0)
    private val details = PaymentDetails(
        PaymentMethod.Installment(), CreatePreOrderResponse(cashAmount = 500000.0), quotedFee,
        CardInfo(bankCode = "VCB", period = 3), CustomerContact(), TokenizationInfo()
    )

    /**
     * The promotion code P makes the state show the promotion block; the result is cast because
     * the test reads UiState members.
     */
    private fun opened(): UiState = reducer.reduce(
        PaymentConfirmAction.PromotionLoaded(details, PromotionSetting(promotionCode = "P")),
        UiState.initial()
    ) as UiState

    @Test
    fun voucherPricesTheTotalWithItsFeeAndRemovingItGoesBackToTheQuotedFee() {
        val opened = opened()
        assertTrue(opened.shouldShowPromotion())
        // 500,000 cash plus the 11,000 quoted fee.
        assertEquals(511000.0, opened.totalAmount(), 0.0)

        val verified = VerifyVoucherResponse(listOf(VerifyVoucherInfo(code = "SALE50", amount = 50000.0)))
        val withVoucher = reducer.reduce(
            PaymentConfirmAction.VoucherSelected(listOf(VoucherInfo(code = "SALE50")), verified, BankFee(feeTotal = 10000.0)),
            opened
        ) as UiState
        assertEquals(50000.0, withVoucher.discountAmount(), 0.0)
        assertEquals(10000.0, withVoucher.serviceFee(), 0.0)
        // 500,000 less the 50,000 discount plus the voucher's 10,000 fee, which replaces the
        // quoted 11,000.
        assertEquals(460000.0, withVoucher.totalAmount(), 0.0)
        // The fee for another period is asked for the amount the voucher leaves.
        assertEquals(450000.0, withVoucher.total - withVoucher.discount, 0.0)

        // Reset drops the verified voucher and restores the quoted fee, bringing the total back to
        // 511,000.
        val removed = reducer.reduce(PaymentConfirmAction.Reset, withVoucher) as UiState
        assertNull(removed.verifyVoucherResponse)
        assertSame(quotedFee, removed.bankFee())
        assertEquals(511000.0, removed.totalAmount(), 0.0)
    }

    @Test
    fun stepTheBankAsksForIsKeptForTheEnrollThatFollowsIt() {
        val response = PaymentResponse()
        val otp = VoucherResult.ShowOtpInput(OtpRequiredException(response))
        assertTrue(otp.shouldEmit())

        val state = reducer.reduce(otp, opened()) as UiState
        assertSame(response, state.paymentResponse)
        // 9019 is the same code the enroll answers with when it asks for an OTP.
        assertEquals(9019, state.resultCode)
    }

    @Test
    fun screenEffectsAreShownWithoutChangingTheState() {
        assertFalse(VoucherResult.PayRequested.shouldEmit())
        assertFalse(VoucherResult.OpenVoucherList.shouldEmit())
        val opened = opened()
        // PayWithoutPromotionAction returns the same state object, so nothing changes before the
        // screen acts.
        assertSame(opened, reducer.reduce(PaymentConfirmAction.PayWithoutPromotionAction, opened))
        // Reload and OpenVoucherList are one object, so reloading opens the voucher list.
        assertSame(VoucherResult.OpenVoucherList, PaymentConfirmAction.Reload)
    }

    @Test
    fun newInstallmentPeriodSetsTheCardPeriodAndItsFee() {
        val fee = BankFee(feeTotal = 15000.0)
        val state = reducer.reduce(PaymentConfirmAction.Installment(6, fee), opened()) as UiState
        assertEquals(6, state.paymentDetails!!.cardInfo.period)
        assertSame(fee, state.paymentDetails!!.bankFee)
        // 500,000 plus the new 15,000 fee; the period and fee of the card both change.
        assertEquals(515000.0, state.totalAmount(), 0.0)
    }

    @Test
    fun refusedReservationEndsThePaymentWithItsCodeWhileOtherFailuresAreShown() {
        // A failed reservation of this kind ends the payment and keeps the server code 10901.
        val refused = ReserveVoucherMustFinishException(null, 10901, "voucher used up")
        val ended = PaymentConfirmAction.ReserveVoucherFailedAction(refused)
        assertTrue(ended is VoucherResult.ReserveVoucherFailed)
        assertEquals(10901, (ended as VoucherResult.ReserveVoucherFailed).exception.code)

        val offline = IOException("offline")
        val shown = PaymentConfirmAction.ReserveVoucherFailedAction(offline)
        // An IOException is shown instead, carried over as the same exception object.
        assertSame(offline, (shown as VoucherResult.ShowError).exception)
    }
}
