package vn.wellaren.paymentsdk;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import java.util.List;

import android.app.Dialog;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import vn.wellaren.example.StartedShop;

/**
 * Saved cards: the shop lists a user's saved cards, the user removes one in the lists
 * that offer it, and clearToken forgets them all.
 */
public class SavedCardsJobsTest extends StartedShop {
    @Override
    protected String lastResult() {
        assertTrue(app.errors.toString(), app.errors.isEmpty());
        return super.lastResult();
    }

    @Test
    public void theShopGetsTheSavedCards() throws Exception {
        app.perform("getPaymentTokens buyer-7");
        String result = lastResult();
        assertTrue(result, result.contains("onSuccess: 1 saved card(s)") && result.contains("VCB 970436******1238"));
    }

    @Test
    public void aCardRemovedInTheSheetIsGone() throws Exception {
        app.perform("saved buyer-1 ; call selectMethod ; row Saved cards ; longclick 970436******1238 ; click Remove");
        app.perform("; tokens buyer-1");
        assertTrue(lastResult(), lastResult().contains("onSuccess: 0 saved card(s)"));
    }

    @Test
    public void aCardRemovedInTheMethodListIsGone() throws Exception {
        app.perform("saved buyer-1 ; call pay card+token ; row Saved cards ; longclick 970436******1238 ; click Remove");
        app.perform("; tokens buyer-1");
        assertTrue(lastResult(), lastResult().contains("onSuccess: 0 saved card(s)"));
    }

    @Test
    public void clearTokenLeavesNoSavedCards() throws Exception {
        app.perform("clearToken buyer-7 ; tokens buyer-7");
        List<String> results = app.shop().results;
        assertTrue(results.toString(), results.get(0).equals("clearToken onRemoveSuccess"));
        assertTrue(lastResult(), lastResult().contains("onSuccess: 0 saved card(s)"));
    }

    @Test
    public void theTokenOfAPaymentThatSavedTheCardIsKeptAndSentLater() throws Exception {
        app.perform("pay card 3500000 BIDV ; type et_card_number 9704180000001230 ; type et_card_holder_name NGUYEN VAN A"
                + " ; click sw_save_card ; click cb_term ; click btn_next ; click Confirm payment ; click Close");
        // The SDK keeps the auth token (the shop gets it blanked) and sends it with the next call's paymenttoken.
        assertTrue(lastResult(), lastResult().contains("resultCode=0") && lastResult().contains("authToken=''"));
        app.perform("; call selectMethod ; row Saved cards");
        assertNotNull(app.find("970418******1230"));
    }

    @Test
    public void theShopGetsOnErrorWhenTheMethodsCannotBeLoaded() throws Exception {
        // paymenttoken's own errors become an empty list (TokenListFallback); the method list's reach onError.
        app.server().setMaintenance(true);
        app.perform("getPaymentTokens buyer-7");
        assertTrue(lastResult(), lastResult().startsWith("getPaymentTokens onError") && lastResult().contains("UnderMaintenanceException"));
    }

    @Test
    public void theShopsOwnListGetsTheSavedCardsAndAUserWithoutTokenAParameterError() throws Exception {
        app.perform("saved buyer-1 ; call loadSupportedTokens buyer-1");
        assertTrue(lastResult(), lastResult().startsWith("onTokensLoaded(code=0") && lastResult().contains("970436******1238"));

        app.perform("; call loadSupportedTokens nobody");
        assertTrue(lastResult(), lastResult().startsWith("onTokensLoaded(code=-1") && lastResult().contains("code=10001"));
    }

    @Test
    public void payTokenPaysTheOnlySavedCardInsideTheSdkThroughTheCustomerInfoForm() throws Exception {
        // The route's cards come without their bank: the mapper finds it among the method's banks.
        app.perform("saved buyer-1 ; call pay token 1300000 ; type et_customer_email le@example.net ; click btn_next"
                + " ; click Confirm payment ; type et_input_code $otp ; click Confirm ; click Close");
        assertTrue(app.outside.toString(), app.outside.isEmpty());
        assertTrue(lastResult(), lastResult().contains("resultCode=0") && lastResult().contains("totalAmount=1307500.0"));
    }

    @Test
    public void payWithTokenPaysTheCardGivenInsideTheSdkWithoutTheHostedPageAndAfterBackOnATap() throws Exception {
        // The call takes no listener: the result reaches the shop's, which the SDK holds from the cancelled payment.
        app.perform("pay card back ; call payWithToken VISA 900000 ; back ; wait 3");
        // Back on checkout makes the list again with no method selected: no pre-order, no error dialog.
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog == null || !dialog.isShowing());
        app.perform("; row Saved cards ; click 411111******1111 ; click Confirm payment ; type et_input_code 123 ; click Confirm ; 3ds approve");
        assertTrue(app.outside.toString(), app.outside.isEmpty());
        assertNotNull(app.find("Payment successful"));
        app.perform("; click Close");
        assertTrue(lastResult(), lastResult().contains("resultCode=0") && lastResult().contains("totalAmount=922000.0"));
    }
}
