/*
 * Runs four actions through one VoucherReducer, each reduce taking the state the previous one
 * returned, then a fifth that clears the selection; the casts to DetailState and ListState fail
 * the test if the reducer lands in any other state.
 */
package voucher

import android.graphics.Bitmap
import app.payment.PaymentDetails
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertSame
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import vn.wellaren.paymentsdk.data.model.BankFee
import vn.wellaren.paymentsdk.data.model.CardInfo
import vn.wellaren.paymentsdk.data.model.CreatePreOrderResponse
import vn.wellaren.paymentsdk.data.model.CustomerContact
import vn.wellaren.paymentsdk.data.model.PaymentMethod
import vn.wellaren.paymentsdk.data.model.TokenizationInfo
import vn.wellaren.paymentsdk.data.model.VoucherInfo

/**
 * The voucher list: a picked voucher opens its detail with its banner, and back returns to the
 * list, with the order and the vouchers kept and no voucher picked.
 */
@RunWith(RobolectricTestRunner::class)
class VoucherReducerTest {

    @Test
    fun pickedVoucherOpensItsDetailAndBackReturnsToTheList() {
        val reducer = VoucherReducer()
        // The list state is checked by identity at the end, so it must hold this very
        // PaymentDetails given to PersistAction.
        val order = PaymentDetails(
            PaymentMethod.DomesticCard(), CreatePreOrderResponse(cashAmount = 200000.0), BankFee(),
            CardInfo(), CustomerContact(), TokenizationInfo()
        )
        val offered = VoucherInfo(code = "SALE20", bannerUrl = "https://img.example/sale20.png")
        // A real Bitmap needs Robolectric's Android classes; assertSame later checks that the
        // reducer keeps this instance under the voucher's code.
        val banner = Bitmap.createBitmap(4, 2, Bitmap.Config.ARGB_8888)

        // The code given here is what selectedVoucher reports in the detail state and what
        // clearing the selection resets to null.
        var state = reducer.reduce(VoucherAction.PersistAction(order, null, "SALE20"), VoucherState.NoAction.banners)
        state = reducer.reduce(VoucherAction.VouchersAction(listOf(offered), emptyList<VoucherInfo>()), state)
        state = reducer.reduce(VoucherAction.NavigateToDetailAction(offered), state)
        state = reducer.reduce(VoucherAction.LoadBannerAction(offered, banner), state)

        val detail = state as VoucherState.DetailState
        assertSame(offered, detail.detailVoucher)
        assertEquals("SALE20", detail.selectedVoucher)
        assertSame(banner, detail.banners["SALE20"])

        val list = reducer.reduce(VoucherAction.ClearSelectionAction.INSTANCE, state) as VoucherState.ListState
        assertNull(list.selectedVoucher)
        assertSame(order, list.finish)
        assertEquals(listOf(offered), list.vouchers)
    }
}
