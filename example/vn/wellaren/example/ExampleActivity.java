package vn.wellaren.example;

import android.os.Bundle;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import request.PaymentRequest;
import stubs.StandInPaymentServer;
import vn.wellaren.model.Language;
import vn.wellaren.model.Order;
import vn.wellaren.model.WellarenMerchant;
import vn.wellaren.paymentsdk.OnPaymentTokenListener;
import vn.wellaren.paymentsdk.OnWellarenPaymentCompleteListener;
import vn.wellaren.paymentsdk.R;
import vn.wellaren.paymentsdk.WellarenPaymentSDK;
import vn.wellaren.paymentsdk.data.model.PaymentMethod;
import vn.wellaren.paymentsdk.data.model.PaymentOption;
import vn.wellaren.paymentsdk.data.model.PaymentToken;
import vn.wellaren.paymentsdk.data.model.ResponseObject;
import vn.wellaren.paymentsdk.data.model.SDKTransactionType;
import vn.wellaren.paymentsdk.data.model.TokenWrapper;
import vn.wellaren.paymentsdk.data.model.TokenManagerListener;

/**
 * The example merchant app: a shop with one screen that initialises the Wellaren Payment SDK for
 * its merchant and makes the SDK's public calls (pay, selectMethod, getPaymentTokens, clearToken,
 * and those that take the option first: pay with an amount, payWithApp, payWithToken, openPayment).
 * Every result the SDK hands back to the shop is printed, and shown in short on the screen.
 *
 * <p>The merchant's payment server is the stand-in of stubs/: the SDK reaches it through the
 * system property wellaren.sdk.baseUrl, which {@link Launcher} sets before it starts this screen.
 * The activity is not in the SDK's manifest; Robolectric starts it all the same. Its theme (the
 * SDK's Material theme) is set in code.
 */
public class ExampleActivity extends AppCompatActivity
        implements OnWellarenPaymentCompleteListener, OnPaymentTokenListener, TokenManagerListener {

    public static final String MERCHANT_ID = "M-EXAMPLE";
    public static final String SECRET_KEY = "example-secret";
    /** The shop's signed-in customer. */
    public static final String USER_ID = "buyer-1";

    /** The last result, in short. */
    private TextView status;
    /** Every line printed for a result, oldest first. */
    public final List<String> results = new ArrayList<>();
    private int purchases;
    /** The auth token the shop's backend got for each customer who saved a card. */
    public final Map<String, String> authTokens = new HashMap<>();

    /** One purchase in the shop's own terms; the merchant's converter turns it into the SDK's Order. */
    public static final class Cart {
        public final String orderNo;
        public final double amount;

        public Cart(String orderNo, double amount) {
            this.orderNo = orderNo;
            this.amount = amount;
        }
    }

    /**
     * The converter given to the SDK: what the shop's backend does for each purchase, write the
     * order info the payment server reads and sign it with the merchant's key.
     */
    static Order toOrder(Object data) {
        Cart cart = (Cart) data;
        String info = StandInPaymentServer.orderInfo(cart.orderNo, cart.amount);
        return new Order(info, StandInPaymentServer.checksum(SECRET_KEY, MERCHANT_ID, info), cart.amount);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setTheme(R.style.Theme_WellarenPaymentSDK);
        super.onCreate(savedInstanceState);
        LinearLayout content = new LinearLayout(this);
        content.setOrientation(LinearLayout.VERTICAL);
        TextView title = new TextView(this);
        title.setText("Wellaren example shop");
        status = new TextView(this);
        content.addView(title);
        content.addView(status);
        setContentView(content);
        // Once per process: the SDK ignores later calls.
        WellarenPaymentSDK.initialize(getApplication(), new WellarenMerchant(MERCHANT_ID, SECRET_KEY, "EXAMPLE",
                "Wellaren example shop", true, ExampleActivity::toOrder));
    }

    /** The next purchase: a cart of the amount, numbered in the order the shop makes them. */
    private Cart newCart(double amount) {
        return new Cart("EX-" + (++purchases), amount);
    }

    /** What every call sets: the customer, the item, the screens' language, and the methods offered. */
    private static PaymentOption.Builder option(int methods, String userId) {
        return PaymentOption.newBuilder()
                .withLanguage(Language.ENGLISH)
                .withCustomerEmail("buyer@example.com")
                .withCustomerPhone("0901234567")
                .withUserId(userId)
                .withItemCode("SHIRT-01")
                .withSDKTransactionType(SDKTransactionType.ECOMMERCE)
                .withSupportedPaymentMethods(PaymentMethod.get(methods));
    }

    /**
     * Pays a purchase. methods is a mask of PaymentMethod values: one bit is a method chosen in
     * advance, several (or -1, all) let the customer choose in the SDK's method list. bankCode and
     * period preset the bank and the installment months ("" and 0: not preset).
     */
    public void pay(int methods, double amount, String bankCode, int period) {
        Cart cart = newCart(amount);
        WellarenPaymentSDK.pay(this, cart,
                option(methods, USER_ID).withBankCode(bankCode).withPeriod(period).build(), this);
    }

    /** Pays a purchase with a card the customer saved earlier; authToken is the one the shop's backend keeps. */
    public void payWithToken(double amount, String authToken, TokenWrapper token) {
        Cart cart = newCart(amount);
        WellarenPaymentSDK.pay(this, cart, option(PaymentMethod.TOKEN_VALUE, USER_ID).withAuthToken(authToken)
                .withPaymentToken(token).build(), this);
    }

    /**
     * Pays a purchase with the SDK's call that takes the amount and no activity: the SDK starts its
     * method list on the server's methods itself. It takes no listener either: the result reaches
     * the one the SDK holds (the shop's, from its last call that took one).
     */
    public void payAmount(double amount) {
        Cart cart = newCart(amount);
        WellarenPaymentSDK.pay(amount, option(-1, USER_ID).build(), toOrder(cart));
    }

    /** Pays a purchase in the wallet app of appCode (e.g. MOMO), which the SDK opens; no activity or listener, as above. */
    public void payWithApp(double amount, String appCode) {
        Cart cart = newCart(amount);
        WellarenPaymentSDK.payWithApp(option(PaymentMethod.APP_2_APP_VALUE, USER_ID).withAppCode(appCode).build(),
                new PaymentMethod.AppToApp(), toOrder(cart));
    }

    /** As payWithToken, with the SDK's call that takes the card and no activity or listener (see payAmount). */
    public void payWithSavedCard(double amount, String authToken, TokenWrapper token) {
        Cart cart = newCart(amount);
        WellarenPaymentSDK.payWithToken(option(PaymentMethod.TOKEN_VALUE, USER_ID).withAuthToken(authToken).build(),
                token, toOrder(cart));
    }

    /**
     * Opens the SDK's bottom sheet on every method the server has, through the call that takes a
     * PaymentRequest: the item, no app chosen, the auth token the shop holds for its customer and
     * no bank. The account is the payment service the pre-order is made for.
     */
    public void openPayment(double amount) {
        Cart cart = newCart(amount);
        WellarenPaymentSDK.openPayment(this, "payment",
                new PaymentRequest("SHIRT-01", "", authTokens.getOrDefault(USER_ID, ""), null), cart, this);
    }

    /** Lets the customer choose among the methods of the mask in the SDK's bottom sheet, then pays. */
    public void selectMethod(int methods, double amount) {
        Cart cart = newCart(amount);
        WellarenPaymentSDK.selectMethod(this, cart, option(methods, USER_ID).build(), this);
    }

    /** Lists the cards a customer saved; authToken is the one the shop's backend keeps for the customer. */
    public void getPaymentTokens(String userId, String authToken) {
        WellarenPaymentSDK.getPaymentTokens(this,
                option(PaymentMethod.DOMESTIC_CARD_VALUE | PaymentMethod.INTERNATIONAL_CARD_VALUE
                        | PaymentMethod.TOKEN_VALUE, userId).withAuthToken(authToken).build(), this);
    }

    /** Lists the customer's saved cards for the shop's own list (onTokensLoaded), with the auth token the shop holds. */
    public void loadSupportedTokens(String userId) {
        WellarenPaymentSDK.loadSupportedTokens(this, option(PaymentMethod.TOKEN_VALUE, userId)
                .withAuthToken(authTokens.getOrDefault(userId, "")).build(), this);
    }

    /** Forgets the customer's saved cards: the SDK drops the auth token it kept and revokes it. */
    public void clearToken(String userId) {
        WellarenPaymentSDK.clearToken(option(PaymentMethod.TOKEN_VALUE, userId).build(), this);
    }

    // The SDK's listeners

    @Override
    public void onPaymentComplete(int resultCode, ResponseObject response) {
        show("onPaymentComplete(resultCode=" + resultCode + " (" + meaning(resultCode) + "), " + response + ")",
                "Payment " + meaning(resultCode) + (response == null ? "" : ", code " + response.getCode()));
    }

    @Override
    public void onSuccess(List<PaymentToken> tokens) {
        StringBuilder line = new StringBuilder("getPaymentTokens onSuccess: " + tokens.size() + " saved card(s)");
        for (PaymentToken token : tokens) {
            line.append("\n    ").append(token.getBankCode()).append(' ').append(token.getBankNumber())
                    .append(" holder ").append(token.getBankHolder()).append(", token ").append(token.getPaymentTokenId());
        }
        show(line.toString(), tokens.size() + " saved card(s)");
    }

    @Override
    public void onError(Throwable throwable) {
        show("getPaymentTokens onError: " + throwable, "Saved cards could not be loaded");
    }

    @Override
    public void onTokensLoaded(int code, ResponseObject response) {
        show("onTokensLoaded(code=" + code + ", " + response
                + (response != null && response.getData() != null ? ", cards " + response.getData().getTokenWrappers() : "") + ")",
                "Saved cards loaded, code " + code);
    }

    @Override
    public void onRemoveSuccess() {
        show("clearToken onRemoveSuccess", "Saved cards forgotten");
    }

    @Override
    public void onRemoveFailed(Throwable throwable) {
        show("clearToken onRemoveFailed: " + throwable, "Saved cards could not be forgotten");
    }

    private static String meaning(int resultCode) {
        switch (resultCode) {
            case 0: return "success";
            case -1: return "failure";
            case 1: return "unknown/pending";
            case 2: return "cancelled";
            default: return "code " + resultCode;
        }
    }

    private void show(String line, String onScreen) {
        System.out.println("shop <- " + line);
        results.add(line);
        status.setText(onScreen);
    }
}
