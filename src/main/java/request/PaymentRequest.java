package request;

import vn.wellaren.paymentsdk.data.model.Bank;

/**
 * What WellarenPaymentSDK.openPayment needs from the merchant: the item code, the app id, the
 * access token and, when the merchant chose one, the bank to pay with.
 */
public class PaymentRequest {
    private final String itemCode;

    private final String appId;

    private final String accessToken;

    private final Bank bank;

    public PaymentRequest(String itemCode, String appId, String accessToken, Bank bank) {
        this.itemCode = itemCode;
        this.appId = appId;
        this.accessToken = accessToken;
        this.bank = bank;
    }

    public String getItemCode() {
        return itemCode;
    }

    public String getAppId() {
        return appId;
    }

    public String getAccessToken() {
        return accessToken;
    }

    /**
     * Null when the customer chooses the bank in the SDK.
     */
    public Bank getBank() {
        return bank;
    }
}
