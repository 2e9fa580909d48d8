/*
 * Models a payment result from the server, mapped by Gson from capitalized JSON keys onto final
 * fields covering amounts, fee, limits, retry flag, order data and nested secure, tokenization and
 * installment info. paymentMessage sits outside that mapping: transient makes Gson skip it, and it
 * is the only field with a setter, so it can be filled in after parsing.
 */
package vn.wellaren.paymentsdk.data.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import vn.wellaren.model.WellarenResponse;

public final class PaymentResponse extends WellarenResponse<Object> {

    /**
     * The JSON key is spelled AuthUrL with a lowercase final l; Gson matches keys exactly, so this
     * spelling must equal the key the server sends.
     */
    @Expose
    @SerializedName("AuthUrL")
    public final String authUrl;

    @Expose
    @SerializedName("BankDepositCode")
    public final String bankDepositCode;

    @Expose
    @SerializedName("CanRetry")
    public final boolean canRetry;

    @Expose
    @SerializedName("CashAmount")
    public final double cashAmount;

    @Expose
    @SerializedName("CustomerEmail")
    public final String customerEmail;

    @Expose
    @SerializedName("Description")
    public final String description;

    @Expose
    @SerializedName("GroupType")
    public final int groupType;

    @Expose
    @SerializedName("InstallmentInfo")
    public final InstallmentInfo installmentInfo;

    @Expose
    @SerializedName("MoneyLimit")
    public final int moneyLimit;

    @Expose
    @SerializedName("NumberOfTransactionLimit")
    public final int numberOfTransactionLimit;

    @Expose
    @SerializedName("OnePayPaymentType")
    public final int onePayPaymentType;

    @Expose
    @SerializedName("OrderId")
    public final String orderId;

    @Expose
    @SerializedName("OrderXML")
    public final String orderXML;

    @Expose
    @SerializedName("PaymentFee")
    public final double paymentFee;

    /**
     * Because Gson skips it, after parsing it holds whatever the constructor set, null for the
     * no-argument constructor, until setPaymentMessage is called.
     */
    public transient String paymentMessage;

    @Expose
    @SerializedName("SecureInfo")
    public final SecureInfo secureInfo;

    @Expose
    @SerializedName("TimeLimit")
    public final int timeLimit;

    @Expose
    @SerializedName("TokenizationInfo")
    public final TokenizationInfo tokenizationInfo;

    @Expose
    @SerializedName("TotalAmount")
    public final double totalAmount;

    /**
     * Parameter order differs from field order: orderId, orderXML, customerEmail, installmentInfo
     * and paymentMessage come after totalAmount, so positional calls must follow this list, not
     * the field list.
     */
    public PaymentResponse(String authUrl, String bankDepositCode, boolean canRetry, double cashAmount, String description, int groupType, int moneyLimit,
                           int numberOfTransactionLimit, int onePayPaymentType, double paymentFee, SecureInfo secureInfo, int timeLimit, TokenizationInfo tokenizationInfo,
                           double totalAmount, String orderId, String orderXML, String customerEmail, InstallmentInfo installmentInfo, String paymentMessage) {
        this.authUrl = authUrl;
        this.bankDepositCode = bankDepositCode;
        this.canRetry = canRetry;
        this.cashAmount = cashAmount;
        this.description = description;
        this.groupType = groupType;
        this.moneyLimit = moneyLimit;
        this.numberOfTransactionLimit = numberOfTransactionLimit;
        this.onePayPaymentType = onePayPaymentType;
        this.paymentFee = paymentFee;
        this.secureInfo = secureInfo;
        this.timeLimit = timeLimit;
        this.tokenizationInfo = tokenizationInfo;
        this.totalAmount = totalAmount;
        this.orderId = orderId;
        this.orderXML = orderXML;
        this.customerEmail = customerEmail;
        this.installmentInfo = installmentInfo;
        this.paymentMessage = paymentMessage;
    }

    public final String getAuthUrl() {
        return authUrl;
    }

    public final String getBankDepositCode() {
        return bankDepositCode;
    }

    public final boolean getCanRetry() {
        return canRetry;
    }

    public final double getCashAmount() {
        return cashAmount;
    }

    public final String getCustomerEmail() {
        return customerEmail;
    }

    public final String getDescription() {
        return description;
    }

    public final int getGroupType() {
        return groupType;
    }

    public final InstallmentInfo getInstallmentInfo() {
        return installmentInfo;
    }

    public final int getMoneyLimit() {
        return moneyLimit;
    }

    public final int getNumberOfTransactionLimit() {
        return numberOfTransactionLimit;
    }

    public final int getOnePayPaymentType() {
        return onePayPaymentType;
    }

    public final String getOrderId() {
        return orderId;
    }

    public final String getOrderXML() {
        return orderXML;
    }

    public final double getPaymentFee() {
        return paymentFee;
    }

    public final String getPaymentMessage() {
        return paymentMessage;
    }

    public final SecureInfo getSecureInfo() {
        return secureInfo;
    }

    public final int getTimeLimit() {
        return timeLimit;
    }

    public final TokenizationInfo getTokenizationInfo() {
        return tokenizationInfo;
    }

    public final double getTotalAmount() {
        return totalAmount;
    }

    public final void setPaymentMessage(String paymentMessage) {
        this.paymentMessage = paymentMessage;
    }

    /**
     * Only authUrl defaults to an empty string; every other reference starts null and every number
     * or flag starts at zero or false. Gson runs this constructor when present, so these are the
     * values left for keys absent from the JSON.
     */
    public PaymentResponse() {
        this("", null, false, 0.0, null, 0, 0, 0, 0, 0.0, null, 0, null, 0.0, null, null, null, null, null);
    }
}
