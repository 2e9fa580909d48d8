/*
 * Each test builds a new StandInSdk, which starts a StandInPaymentServer and initialises the SDK
 * against it, and takes the interactor from the SDK instance. stop clears the SDK and shuts the
 * server down. Calls are read through StandInSdk.await, which blocks up to 30 seconds for a value,
 * or through error, which asserts a failure with no value and returns it.
 */
package payment2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static payment2.StandInSdk.await;
import static payment2.StandInSdk.error;

import java.util.Arrays;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import stubs.StandInPaymentServer;
import vn.wellaren.model.CommonException;
import vn.wellaren.model.Order;
import vn.wellaren.paymentsdk.data.exception.PaymentFeeDetectBankCodeFailureException;
import vn.wellaren.paymentsdk.data.model.Bank;
import vn.wellaren.paymentsdk.data.model.BankFee;
import vn.wellaren.paymentsdk.data.model.CardInfo;
import vn.wellaren.paymentsdk.data.model.CreatePreOrderResponse;
import vn.wellaren.paymentsdk.data.model.PaymentMethod;
import vn.wellaren.paymentsdk.data.model.PaymentToken;
import vn.wellaren.paymentsdk.data.model.PromotionSettingRequest;
import vn.wellaren.paymentsdk.data.model.SDKTransactionType;

/**
 * The calls the SDK makes through its interactor (payment2.PaymentRepository), each through the
 * real client against the stand-in payment server.
 */
@RunWith(RobolectricTestRunner.class)
public class PaymentInteractorTest {
    private StandInSdk sdk;
    private PaymentRepository interactor;

    @Before
    public void start() throws Exception {
        sdk = new StandInSdk();
        interactor = sdk.interactor();
    }

    @After
    public void stop() throws Exception {
        sdk.close();
    }

    /**
     * A linear search by getValue. A missing value throws AssertionError, so a failed lookup shows
     * up as a test failure rather than as a null.
     */
    private static PaymentMethod method(List<PaymentMethod> methods, int value) {
        for (PaymentMethod method : methods) {
            if (method.getValue() == value) {
                return method;
            }
        }
        throw new AssertionError("no method " + value);
    }

    @Test
    public void methodsAreTheShopsAndNarrowToTheMerchantsChoice() {
        // With null for both arguments the server returns its full list of 12 methods.
        List<PaymentMethod> all = await(interactor.getPaymentMethods(null, null));
        assertEquals(12, all.size());
        assertTrue(method(all, 2) instanceof PaymentMethod.DomesticCard);
        assertTrue(method(all, 2).isInternal());
        assertFalse(method(all, 1).isInternal());

        // Narrowing to values 2 and 64 keeps exactly those two, and the first comes back with its
        // support method filled in.
        List<PaymentMethod> chosen = await(interactor.fetchBanks(Arrays.asList(PaymentMethod.from(2), PaymentMethod.from(64))));
        assertEquals(2, chosen.size());
        assertNotNull(chosen.get(0).getSupportMethod());
    }

    @Test
    public void installmentBanksAreCheckedAgainstTheAmountAndNarrowedToTheBankCode() {
        PaymentMethod installment = PaymentMethod.from(32);

        // An empty bank code asks for every installment bank, and each one is flagged against
        // 2,500,000.
        List<Bank> banks = await(interactor.getBanks(null, SDKTransactionType.ECOMMERCE.getValue(), "", installment, 2_500_000.0));
        assertEquals(2, banks.size());
        for (Bank bank : banks) {
            // Visa lends from 3,000,000, Mastercard from 2,000,000.
            assertEquals(bank.getBankCode().equals("MASTER"), bank.getValidMinAmountInstallment());
        }

        // The code "visa" narrows the list to a single bank, which comes with its periods 3, 6 and
        // 12.
        List<Bank> visa = await(interactor.getBanks(null, SDKTransactionType.ECOMMERCE.getValue(), "visa", installment, 2_500_000.0));
        assertEquals(1, visa.size());
        assertEquals(Arrays.asList("3", "6", "12"), visa.get(0).getPeriods());
    }

    @Test
    public void feeOfACardAndAnUnknownCard() throws Exception {
        CardInfo card = new CardInfo.Builder().bankCode("VCB").cardNumber("9704360000001234").build();
        // The fee is computed for 500,000 with the card's bank code given: 0.5% of 500,000 is
        // 2,500, and adding 1,000 makes 3,500.
        List<BankFee> fees = await(interactor.getPaymentFees(card, SDKTransactionType.ECOMMERCE.getValue(), "ITEM-1", null, 500_000.0));
        // Vietcombank: 0.5% plus 1,000.
        assertEquals(3_500.0, fees.get(0).getFeeTotal(), 0.001);

        // This card has no bank code, so the fee call must detect the bank from the number. The
        // server cannot, and the call ends in PaymentFeeDetectBankCodeFailureException.
        CardInfo unknown = new CardInfo.Builder().cardNumber("1234567890123456").build();
        assertTrue(error(interactor.getPaymentFees(unknown, null, "ITEM-1", null, 500_000.0))
                instanceof PaymentFeeDetectBankCodeFailureException);
    }

    @Test
    public void preOrderIsCreatedForAKnownBankOnly() throws Exception {
        Order order = sdk.order("NO-1", 600_000);

        // A pre-order for a known bank code comes back with the full 600,000 as its cash amount
        // and stays PROCESSING on the server.
        CreatePreOrderResponse response = await(interactor.createPreOrder(null, "VCB", PaymentMethod.from(2), order, null, null, null));
        assertEquals(600_000.0, response.getCashAmount(), 0.001);
        assertEquals(Integer.valueOf(StandInPaymentServer.PROCESSING), sdk.server.orderStatus(response.getOrderId()));

        // The unknown bank code XXX makes the same call end in a CommonException.
        assertTrue(error(interactor.createPreOrder("payment", "XXX", PaymentMethod.from(2), order, null, null, null))
                instanceof CommonException);
    }

    @Test
    public void promotionsMarkTheMethodsOfLargeOrders() {
        Order order = sdk.order("NO-2", 800_000);
        List<PaymentMethod> methods = await(interactor.getPaymentMethods(null, null));

        // The promotion request carries the order's info and checksum. For this 800,000 order,
        // methods 2 and 32 are marked and 64 is not, and the API client keeps the promotion
        // setting it received.
        List<PaymentMethod> marked = await(interactor.fetchPromotions(
                new PromotionSettingRequest(order.getOrderInfo(), order.getChecksum(), null, null), methods));

        assertTrue(method(marked, 2).isSupportPromotion());
        assertTrue(method(marked, 32).isSupportPromotion());
        assertFalse(method(marked, 64).isSupportPromotion());
        assertNotNull(sdk.core().getApiClient().getPromotionSetting());
    }

    @Test
    public void savedCardsAreListedUntilTheAuthTokenIsRemoved() {
        // saveCard registers a card for USER_ID on the server and returns the auth token that the
        // token calls use.
        String authToken = sdk.server.saveCard(StandInSdk.USER_ID, "VCB", "9704360000005678", "NGUYEN VAN A");
        List<PaymentMethod> methods = await(interactor.getPaymentMethods(null, null));

        // One saved card gives one token, and that token carries the bank code the card was saved
        // with.
        List<PaymentToken> tokens = await(interactor.getPaymentTokens(StandInSdk.USER_ID, authToken, methods));
        assertEquals(1, tokens.size());
        assertEquals("VCB", tokens.get(0).getBankCode());

        await(interactor.removeAuthToken(StandInSdk.USER_ID, authToken));
        // The server no longer knows the token; the interactor reads that as no saved cards.
        assertTrue(await(interactor.getPaymentTokens(StandInSdk.USER_ID, authToken, methods)).isEmpty());
    }
}
