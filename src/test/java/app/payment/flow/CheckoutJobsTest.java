/*
 * Drives whole payments through the shop that StartedShop starts: each app.perform script is a
 * chain of steps split by " ; ", beginning with a pay or payToken step that picks the method and,
 * where given, the amount and bank code. Later scripts begin with "; " and carry on from the
 * screen the previous script left. Screens are checked with app.find, and what the shop finally
 * receives is read from lastResult(), whose resultCode is 0 on success and -1 on failure. Order
 * ids and page addresses come from app.server(), so the tests check that each page is opened for
 * the order just created.
 */
package app.payment.flow;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.webkit.WebView;

import org.junit.Test;

import vn.wellaren.example.StartedShop;

/**
 * Through the start command: checkout (enroll, decline, OTP), bank authentication,
 * vouchers, a saved card and the hosted page, against the stand-in server; a recurring payment.
 */
public class CheckoutJobsTest extends StartedShop {
    /**
     * Types the holder name and presses Next after the card number each test types first; it has
     * no expiry or CVV, so it only completes the domestic card form, and the credit and
     * installment tests type those fields themselves.
     */
    private static final String CARD_FORM = " ; type et_card_holder_name NGUYEN VAN A ; click btn_next";

    @Test
    public void aCardPaymentEnrollsAndReachesTheResultAndTheShop() throws Exception {
        // This card reaches the result straight from Confirm payment, with no OTP or bank page
        // between.
        app.perform("pay card 3500000 BIDV ; type et_card_number 9704180000001230" + CARD_FORM + " ; click Confirm payment");
        assertNotNull(app.find("Payment successful"));
        app.perform("; click Close");
        // lastResult() is also the assertion message, so a failure prints the whole result the
        // shop got.
        assertTrue(lastResult(), lastResult().contains("resultCode=0"));
        assertTrue(app.errors.isEmpty());
    }

    @Test
    public void aDeclinedCardEndsInFailureWithTheBanksReason() throws Exception {
        // Without an amount or bank code the pay step uses its preset order and bank.
        app.perform("pay card ; type et_card_number 9704360000060002" + CARD_FORM + " ; click Confirm payment");
        assertNotNull(app.find("Payment failed"));
        assertNotNull(app.find("The card's balance is not enough"));
        app.perform("; click Close");
        // The refusal reaches the shop with the server's code 10240 as well as resultCode -1.
        assertTrue(lastResult(), lastResult().contains("resultCode=-1") && lastResult().contains("code=10240"));
    }

    @Test
    public void anOtpIsAskedAWrongOneRefusedAndTheRightOnePays() throws Exception {
        // 000000 is the wrong OTP, so checkout stays open and shows the bank's error.
        app.perform("pay card ; type et_card_number 9704360000001238" + CARD_FORM
                + " ; click Confirm payment ; type et_input_code 000000 ; click Confirm");
        assertNotNull(app.find("The bank OTP is invalid."));
        // OK closes the error; Confirm payment is pressed again to ask for a new OTP before the
        // right one is typed.
        app.perform("; click OK ; click Confirm payment ; type et_input_code $otp ; click Confirm ; click Close");
        assertTrue(lastResult(), lastResult().contains("resultCode=0"));
    }

    @Test
    public void threeDSecureOpensTheNamedPageAndTheReturnEnrollsAgainAndPays() throws Exception {
        app.perform("pay card 3500000 TCB ; type et_card_number 9704070000001233" + CARD_FORM + " ; click Confirm payment");
        WebView page = (WebView) app.find(WebView.class);
        // The 3-D Secure page must load the server's 3ds address for this very order; the
        // WebView's shadow reports the last URL it was asked to load.
        assertEquals(app.server().baseUrl() + "3ds/" + app.server().lastOrderId(), shadowOf(page).getLastLoadedUrl());
        app.perform("; 3ds approve ; click Close");
        assertTrue(lastResult(), lastResult().contains("resultCode=0"));
    }

    @Test
    public void aRecurringPaymentTakesTheCreditCardFormCheckoutAndTheBankPage() throws Exception {
        // The expiry 12/40 lies in the future, unlike the 01/20 the card form test refuses.
        app.perform("pay recurring 990000 VISA ; type et_card_number 4111111111111111 ; type et_card_holder_name TRAN B"
                + " ; type et_credit_expiry_date 12/40 ; type et_credit_cvv 123 ; click btn_next");
        // Visa's fee: 2.2 % of 990,000 plus 2,200
        assertNotNull(app.find("23.980 VND"));
        app.perform("; click Confirm payment ; 3ds approve ; click Close");
        // 1,013,980 is 990,000 plus the 23,980 fee, so the shown fee is the one enrolled.
        assertTrue(lastResult(), lastResult().contains("resultCode=0") && lastResult().contains("totalAmount=1013980.0"));
    }

    @Test
    public void aVoucherLowersTheTotalAndAnUnknownCodeIsRefused() throws Exception {
        app.perform("pay card 3500000 BIDV ; type et_card_number 9704180000001230" + CARD_FORM
                + " ; click C0 ; type et_voucher_code NOPE ; click btn_apply_voucher_code");
        // The unknown code is refused with a message naming it, and the total stays as it was.
        assertNotNull(app.find("The voucher NOPE does not exist"));
        app.perform("; type et_voucher_code WELCOME50 ; click btn_apply_voucher_code");
        // 3,450,000 after the voucher, and the fee for it.
        assertNotNull(app.find("3.464.700 VND"));
        app.perform("; click Confirm payment ; click Close");
        // The enrolled total matches the one shown: 3,450,000 plus a 14,700 fee, 200 less than the
        // 14,900 charged on the full amount.
        assertTrue(lastResult(), lastResult().contains("resultCode=0") && lastResult().contains("totalAmount=3464700.0"));
    }

    @Test
    public void theOneVoucherAnOrderMayHaveIsVerifiedAtOnce() throws Exception {
        // No LASTONE left, VCB10 is for Vietcombank: WELCOME50 is the only one, and lowers the total.
        app.perform("pay card 3500000 BIDV ; taken LASTONE ; type et_card_number 9704180000001230" + CARD_FORM);
        // With LASTONE taken before checkout opens, the voucher is applied without any click,
        // giving the same total as the typed WELCOME50.
        assertNotNull(app.find("3.464.700 VND"));
    }

    @Test
    public void aVoucherGoneBeforeItsReserveEndsThePaymentWithTheReserveCode() throws Exception {
        // LASTONE is applied first and only then taken, so the voucher is lost between verifying
        // and reserving it.
        app.perform("pay card 3500000 BIDV ; type et_card_number 9704180000001230" + CARD_FORM
                + " ; click C0 ; type et_voucher_code LASTONE ; click btn_apply_voucher_code ; taken LASTONE ; click Confirm payment");
        assertNotNull(app.find("No LASTONE voucher is left"));
        app.perform("; click Close");
        // A lost reservation ends the payment with the reserve code 10252 rather than letting the
        // customer retry.
        assertTrue(lastResult(), lastResult().contains("resultCode=-1") && lastResult().contains("code=10252"));
    }

    @Test
    public void aVoucherGoneWhenTheListReopensIsDroppedAndTheFullTotalPays() throws Exception {
        // Reopening the voucher list after LASTONE is taken and going back clears the applied
        // voucher.
        app.perform("pay card 3500000 BIDV ; type et_card_number 9704180000001230" + CARD_FORM
                + " ; click C0 ; type et_voucher_code LASTONE ; click btn_apply_voucher_code ; taken LASTONE ; click C0 ; back");
        // 3,500,000 and its fee, without the voucher
        assertNotNull(app.find("3.514.900 VND"));
        app.perform("; click Confirm payment ; click Close");
        // 3,514,900 is 3,500,000 plus its 14,900 fee, so no discount reached the enroll.
        assertTrue(lastResult(), lastResult().contains("resultCode=0") && lastResult().contains("totalAmount=3514900.0"));
    }

    @Test
    public void anUnsupportedPeriodReopensThePeriodsAndTheFeeOfTheOneChosenPays() throws Exception {
        // The stand-in lends at least 500,000 a month: 12 months of 3,500,000 is refused at enroll.
        app.perform("pay installment 3500000 VISA ; type et_card_number 4111111111111111 ; type et_card_holder_name Tran B"
                + " ; type et_expiration_date 12/40 ; type et_card_cvv 123 ; click textView_period ; click 12 months ; click btn_next"
                + " ; click Confirm payment ; click 6 months");
        // Visa: 0.8 % a month, 6 months, of 3,500,000
        assertNotNull(app.find("168.000 VND"));
        // Confirm taps within a second of the last are dropped.
        app.perform("; wait 1 ; click Confirm payment ; 3ds approve ; click Close");
        // 3,668,000 is 3,500,000 plus the 168,000 fee for 6 months, so the refused 12-month period
        // left nothing behind.
        assertTrue(lastResult(), lastResult().contains("resultCode=0") && lastResult().contains("totalAmount=3668000.0"));
    }

    @Test
    public void aSavedCardPaysAfterItsCvv() throws Exception {
        // A saved card goes straight to checkout; Confirm payment then asks for its CVV in the
        // same code field an OTP uses.
        app.perform("payToken VISA ; click Confirm payment");
        assertNotNull(app.find("et_input_code"));
        app.perform("; type et_input_code 123 ; click Confirm ; 3ds approve ; click Close");
        assertTrue(lastResult(), lastResult().contains("resultCode=0"));
    }

    @Test
    public void theHostedPageOpensWithItsPendingTransactionSaved() throws Exception {
        app.perform("pay wallet");
        // The hosted page opens outside the app, and app.outside holds the intents that left it;
        // the first one must point at the server's pay page for this order.
        assertTrue(app.outside.toString(), app.outside.get(0).getDataString()
                .startsWith(app.server().baseUrl() + "pay/" + app.server().lastOrderId()));
        // The host's prompt is made from the pending transaction, and its check asks for that order.
        app.perform("; page ; click Check result ; wait 6 ; click Close");
        // The shop's result carries the order id, showing the check asked about the order just
        // paid.
        assertTrue(lastResult(), lastResult().contains("resultCode=0") && lastResult().contains(app.server().lastOrderId()));
    }
}
