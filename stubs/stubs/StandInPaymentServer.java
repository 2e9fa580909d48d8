/*
 * Answers the SDK's HTTP calls from a MockWebServer. A POST is unwrapped from its
 * Authorize/RequestData body, its HMAC is checked against the merchant's key, and `route` hands it
 * by path to an endpoint method; the reply goes back in a Code/Message/Data envelope signed with a
 * Checksum header. GET requests serve bank and app logos, the 3-D Secure page and the hosted pay
 * page. Endpoints share maps of orders, saved cards, auth tokens and voucher reservations, guarded
 * by the server's monitor. An order starts as PROCESSING at pre-order, and enroll or customer-side
 * calls such as `payQr`, `transfer` and `deliver` give it a final status.
 */
package stubs;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Random;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

import okhttp3.HttpUrl;
import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

import stubs.StandInCatalogue.App;
import stubs.StandInCatalogue.Bank;
import stubs.StandInCatalogue.Decline;
import stubs.StandInCatalogue.Method;
import stubs.StandInCatalogue.QrSystem;
import stubs.StandInCatalogue.Voucher;

/**
 * A stand-in for the Wellaren payment server, for tests and the start command: the real server
 * can't be had here. Point the SDK at it with the system property {@code wellaren.sdk.baseUrl}
 * (see {@link #baseUrl()}).
 *
 * <p>It answers the 16 POST endpoints of payment3.PaymentService the way the SDK expects: it takes
 * the body AuthorizeInterceptor sends, {@code {"Authorize":{"CheckSum","MerchantID"},"RequestData":
 * "<json>"}}, refuses a CheckSum that is not the HMAC-SHA256 of RequestData under the merchant's key
 * (code 9002), and replies in the envelope {@code {"Code","Message","Data"}} with the {@code
 * Checksum} header ResponseInterceptor checks. Code 0 is success; the error codes are the ones the
 * SDK maps (9000 internal, 9001 maintenance, 9002 unauthorized, 9026 message, the 102xx/90xx enrol
 * codes of CardErrorMapper, 10104/10105 for fees).
 *
 * <p>Every answer is worked out from the request, the catalogue (StandInCatalogue) and what it
 * keeps: the orders it created and their status, and the cards saved per user. The methods under
 * "the customer's side" do what the customer does outside the SDK (pay the QR, transfer money,
 * read the OTP the bank sent, pass the 3-D Secure page, pay at the store), so that an order's
 * status moves as a real one would.
 */
public final class StandInPaymentServer {

    /** Order status codes (OrderStatus). */
    public static final int SUCCESS = 0;
    public static final int FAILURE = -1;
    public static final int PROCESSING = 2;
    public static final int SUCCESS_EXTRA = 3;
    public static final int SUCCESS_INSUFFICIENT = 4;

    /** Where the 3-D Secure page and hosted pages send the customer back to (WebViewResultClient). */
    public static final String CALLBACK_URL = "https://wellaren.vn/payment/return";

    private static final Gson GSON = new GsonBuilder().serializeNulls().create();
    private static final String DATE_FORMAT = "dd/MM/yyyy HH:mm:ss";

    private final MockWebServer server = new MockWebServer();
    private final Map<String, String> merchantKeys = new LinkedHashMap<>();
    private final Map<String, Order> orders = new LinkedHashMap<>();
    /** Saved cards per user, and the auth token that opens them. */
    private final Map<String, List<SavedCard>> cards = new LinkedHashMap<>();
    private final Map<String, String> authTokens = new LinkedHashMap<>();
    private final Map<String, Integer> vouchersReserved = new LinkedHashMap<>();
    private final Random random = new Random();
    private int sequence = 1000;
    private boolean maintenance;

    /** One order, from its pre-order on. */
    private static final class Order {
        String id;
        String preOrderId;
        String merchantId;
        String orderInfo;
        String orderNo;
        double amount;
        int methodType;
        String bankCode;
        int status = PROCESSING;
        double received;
        double fee;
        String paymentCode;
        String transferRef;
        String pendingOtp;
        Boolean secureResult;
        List<String> vouchers = new ArrayList<>();
    }

    private static final class SavedCard {
        String tokenId;
        String bankCode;
        String cardNumber;
        String holder;
        boolean credit;
    }

    /** A refused request: the code, the message and, for enrolment, the payment response. */
    private static final class Refusal extends RuntimeException {
        final int code;
        final JsonElement data;

        Refusal(int code, String message, JsonElement data) {
            super(message);
            this.code = code;
            this.data = data;
        }

        Refusal(int code, String message) {
            this(code, message, JsonNull.INSTANCE);
        }
    }

    public StandInPaymentServer(String merchantId, String secretKey) {
        merchantKeys.put(merchantId, secretKey);
        server.setDispatcher(new Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest request) {
                synchronized (StandInPaymentServer.this) {
                    return answer(request);
                }
            }
        });
    }

    public void start() throws IOException {
        server.start();
    }

    public void shutdown() throws IOException {
        server.shutdown();
    }

    /** The value for {@code wellaren.sdk.baseUrl}. */
    public String baseUrl() {
        return server.url("/").toString();
    }

    /** Every request of every endpoint answers 9001 (under maintenance) while this is on. */
    public synchronized void setMaintenance(boolean maintenance) {
        this.maintenance = maintenance;
    }

    // ---------------------------------------------------------------------------------------
    // What a merchant app and a test need to build an order the stand-in accepts

    /** The OrderInfo the stand-in reads: the merchant's order number and amount. */
    public static String orderInfo(String orderNo, double amount) {
        JsonObject info = new JsonObject();
        info.addProperty("OrderNo", orderNo);
        info.addProperty("Amount", amount);
        return info.toString();
    }

    /** The order's CheckSum, signed by the merchant the way the SDK signs its requests. */
    public synchronized String orderChecksum(String merchantId, String orderInfo) {
        return checksum(merchantKeys.get(merchantId), merchantId, orderInfo);
    }

    /** The HMAC-SHA256 of data under "secretKey:PLACEHOLDER:merchantId", in Base64 (EncryptionService). */
    public static String checksum(String secretKey, String merchantId, String data) {
        try {
            Mac mac = Mac.getInstance("HmacSHA256");
            byte[] key = (secretKey + ":PLACEHOLDER:" + merchantId).getBytes(StandardCharsets.UTF_8);
            mac.init(new SecretKeySpec(key, "HmacSHA256"));
            return Base64.getEncoder().encodeToString(mac.doFinal(data.getBytes(StandardCharsets.UTF_8)));
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    // ---------------------------------------------------------------------------------------
    // The customer's side

    /** Status code of an order (OrderStatus), or null for an unknown one. */
    public synchronized Integer orderStatus(String orderId) {
        Order order = orders.get(orderId);
        return order == null ? null : order.status;
    }

    /** The id of the order created last, or null. */
    public synchronized String lastOrderId() {
        String last = null;
        for (String id : orders.keySet()) {
            last = id;
        }
        return last;
    }

    /** The OTP the bank sent the customer for the order's enrolment, or null when none is pending. */
    public synchronized String otpSentFor(String orderId) {
        Order order = orders.get(orderId);
        return order == null ? null : order.pendingOtp;
    }

    /**
     * The customer scans the order's QR with a wallet app and pays it; for an app-to-app order, pays
     * it in the wallet app the SDK opened.
     */
    public synchronized void payQr(String orderId) {
        Order known = orders.get(orderId);
        Order order = open(orderId, known != null && known.methodType == StandInCatalogue.APP_TO_APP
                ? StandInCatalogue.APP_TO_APP : StandInCatalogue.QR_CODE);
        order.received = order.amount;
        order.status = SUCCESS;
    }

    /**
     * The customer transfers an amount with the order's reference; the status follows the sum received.
     * A sum short of the amount leaves the order failed with what was received (the SDK offers to pay
     * the rest); a later transfer of the rest makes it a success.
     */
    public synchronized void transfer(String transferRef, double amount) {
        for (Order order : orders.values()) {
            if (transferRef.equals(order.transferRef)) {
                order.received += amount;
                order.status = order.received == order.amount ? SUCCESS
                        : order.received > order.amount ? SUCCESS_EXTRA : FAILURE;
                return;
            }
        }
        throw new IllegalArgumentException("No order has the transfer reference " + transferRef);
    }

    /** The customer pays the order's code at a store. */
    public synchronized void payAtStore(String paymentCode) {
        for (Order order : orders.values()) {
            if (paymentCode.equals(order.paymentCode) && order.status == PROCESSING) {
                order.received = order.amount;
                order.status = SUCCESS;
                return;
            }
        }
        throw new IllegalArgumentException("No open order has the payment code " + paymentCode);
    }

    /** The courier hands over a cash-on-delivery order and collects its amount. */
    public synchronized void deliver(String orderId) {
        Order order = open(orderId, StandInCatalogue.COD);
        order.received = order.amount;
        order.status = SUCCESS;
    }

    /**
     * The customer answers the bank's 3-D Secure page for the order (the page named by enrolment,
     * {@code /3ds/<orderId>}); returns where the page sends the browser back to, the callback
     * host with {@code response_code} (00 when approved).
     */
    public synchronized String answer3ds(String orderId, boolean approve) {
        Order order = orders.get(orderId);
        if (order == null) {
            throw new IllegalArgumentException("Unknown order " + orderId);
        }
        order.secureResult = approve;
        return CALLBACK_URL + "?response_code=" + (approve ? "00" : "99") + "&order_no=" + orderId;
    }

    /** The customer pays on the hosted payment page of the order (e-wallet, app, external). */
    public synchronized String payOnPage(String orderId) {
        Order order = orders.get(orderId);
        if (order == null) {
            throw new IllegalArgumentException("Unknown order " + orderId);
        }
        if (order.status == PROCESSING) {
            order.received = order.amount;
            order.status = SUCCESS;
        }
        return CALLBACK_URL + "?response_code=00&order_no=" + orderId;
    }

    /** Another customer's payment reserves every voucher CODE left (e.g. the one LASTONE). */
    public synchronized void takeVouchers(String code) {
        Voucher v = StandInCatalogue.voucher(code);
        vouchersReserved.merge(v.code, left(v), Integer::sum);
    }

    /** A card the user saved earlier; returns the auth token that lists it. */
    public synchronized String saveCard(String userId, String bankCode, String cardNumber, String holder) {
        Bank bank = StandInCatalogue.bank(bankCode);
        if (bank == null || !bank.issued(cardNumber)) {
            throw new IllegalArgumentException("Bank " + bankCode + " does not issue " + cardNumber);
        }
        return saveToken(userId, bank, cardNumber, holder).get("AuthToken").getAsString();
    }

    /** The PaymentTokenID of a card the user saved, or null. */
    public synchronized String savedCardId(String userId, String cardNumber) {
        for (SavedCard card : cardsOf(userId)) {
            if (card.cardNumber.equals(cardNumber)) {
                return card.tokenId;
            }
        }
        return null;
    }

    private Order open(String orderId, int methodType) {
        Order order = orders.get(orderId);
        if (order == null || order.methodType != methodType || order.status != PROCESSING) {
            throw new IllegalArgumentException("No open order " + orderId + " of method type " + methodType);
        }
        return order;
    }

    // ---------------------------------------------------------------------------------------
    // Dispatch

    private MockResponse answer(RecordedRequest request) {
        HttpUrl url = request.getRequestUrl();
        String path = url.encodedPath();
        if ("GET".equals(request.getMethod())) {
            return page(path, url);
        }
        JsonObject wrapper;
        try {
            wrapper = JsonParser.parseString(request.getBody().readUtf8()).getAsJsonObject();
        } catch (RuntimeException e) {
            return new MockResponse().setResponseCode(400);
        }
        JsonObject authorize = object(wrapper, "Authorize");
        String merchantId = string(authorize, "MerchantID");
        String secretKey = merchantId == null ? null : merchantKeys.get(merchantId);
        if (secretKey == null) {
            // Nothing to sign the reply with: ResponseInterceptor refuses it as unauthorized.
            return new MockResponse().setBody(envelope(9002, "Unknown merchant", JsonNull.INSTANCE));
        }
        String requestData = string(wrapper, "RequestData");
        JsonElement data;
        int code = 0;
        String message = "Success";
        if (requestData == null || !checksum(secretKey, merchantId, requestData).equals(string(authorize, "CheckSum"))) {
            code = 9002;
            message = "The checksum of the request is wrong";
            data = JsonNull.INSTANCE;
        } else if (maintenance) {
            code = 9001;
            message = "The system is under maintenance";
            data = JsonNull.INSTANCE;
        } else {
            try {
                data = route(path, merchantId, JsonParser.parseString(requestData).getAsJsonObject());
            } catch (Refusal refusal) {
                code = refusal.code;
                message = refusal.getMessage();
                data = refusal.data;
            } catch (RuntimeException e) {
                code = 9000;
                message = "Internal error: " + e;
                data = JsonNull.INSTANCE;
            }
        }
        String body = envelope(code, message, data);
        return new MockResponse()
                .setHeader("Content-Type", "application/json; charset=utf-8")
                .setHeader("Checksum", checksum(secretKey, merchantId, body))
                .setBody(body);
    }

    private static String envelope(int code, String message, JsonElement data) {
        JsonObject envelope = new JsonObject();
        envelope.addProperty("Code", code);
        envelope.addProperty("Message", message);
        envelope.add("Data", data);
        return GSON.toJson(envelope);
    }

    private static final Pattern CREATE_PRE_ORDER = Pattern.compile("/sdkapi/v1/([^/]+)/createpreorder");

    private JsonElement route(String path, String merchantId, JsonObject req) {
        switch (path) {
            case "/sdkapi/v3/payment/method":
                return paymentMethods();
            case "/sdkapi/v1/payment/getpromotionsetting":
                return promotionSetting(merchantId, req);
            case "/sdkapi/v2/payment/paymenttoken":
                return paymentTokens(req);
            case "/sdkapi/v5/payment/GetSupportedBank":
                return supportedBanks(req);
            case "/sdkapi/v8/payment/preorder":
                return preOrder(merchantId, req);
            case "/sdkapi/v1/payment/getqrcodesettings":
                return qrSettings(merchantId, req);
            case "/sdkapi/v1/payment/applink":
                return appLink(req);
            case "/sdkapi/v7/payment/fee":
                return fees(req);
            case "/sdkapi/v10/Payment/Enroll":
                return enroll(merchantId, req);
            case "/sdkapi/v1/payment/getvouchers":
                return vouchers(req);
            case "/sdkapi/v1/payment/verifyvouchers":
                return verifyVoucher(req);
            case "/sdkapi/v1/payment/reservevouchers":
                return reserveVouchers(merchantId, req);
            case "/sdkapi/v2/order":
                return orderInfo(req);
            case "/sdkapi/v1/payment/qrpay":
                return qrPay(req);
            case "/sdkapi/v1/payment/removetoken":
                return removeToken(req);
            case "/sdkapi/v1/payment/RemoveAuthToken":
                return removeAuthToken(req);
            default:
                Matcher m = CREATE_PRE_ORDER.matcher(path);
                if (m.matches()) {
                    return preOrder(merchantId, req);
                }
                throw new Refusal(9026, "No such service: " + path);
        }
    }

    // ---------------------------------------------------------------------------------------
    // Endpoints

    private JsonElement paymentMethods() {
        JsonArray methods = new JsonArray();
        for (Method m : StandInCatalogue.METHODS) {
            JsonObject method = new JsonObject();
            method.addProperty("Id", m.value);
            method.add("Name", content(m.nameVi, m.nameEn));
            method.add("Description", content(m.nameVi, m.nameEn));
            method.addProperty("Type", String.valueOf(m.kind));
            method.addProperty("MaxPayment", m.maxPayment);
            method.addProperty("MinPayment", m.minPayment);
            method.addProperty("BanSupportedAccount", "");
            method.addProperty("BanSupportedCard", "");
            method.addProperty("BanSupportedLink", "");
            method.addProperty("OffPaymentResult", false);
            method.addProperty("IsSupportToken", m.supportsToken);
            method.addProperty("IconUrl", baseUrl() + "icons/method-" + m.value + ".png");
            method.addProperty("MerchantTokenType", m.supportsToken ? "1" : "0");
            methods.add(method);
        }
        JsonObject model = new JsonObject();
        model.add("SupportMethods", methods);
        model.addProperty("DisableCopyright", false);
        return model;
    }

    private JsonElement promotionSetting(String merchantId, JsonObject req) {
        double amount = checkedOrder(merchantId, req).get("Amount").getAsDouble();
        JsonObject response = new JsonObject();
        if (amount >= StandInCatalogue.PROMOTION_MIN_ORDER) {
            JsonObject detail = new JsonObject();
            detail.add("ShopPaymentMethods", GSON.toJsonTree(StandInCatalogue.PROMOTION_METHOD_VALUES));
            detail.add("BankCodes", GSON.toJsonTree(StandInCatalogue.PROMOTION_BANKS));
            detail.add("InstallmentBankCodes", GSON.toJsonTree(StandInCatalogue.PROMOTION_INSTALLMENT_BANKS));
            JsonArray rules = new JsonArray();
            rules.add(detail);
            JsonObject promotions = new JsonObject();
            promotions.addProperty("PromotionCode", "CARD-DAYS");
            promotions.addProperty("PromotionConfigName", "Card days");
            promotions.add("RulesDetail", rules);
            response.add("Promotions", promotions);
        }
        if (req.has("PromotionType") && !req.get("PromotionType").isJsonNull()) {
            response.add("PromotionType", req.get("PromotionType"));
        }
        return response;
    }

    private JsonElement paymentTokens(JsonObject req) {
        String userId = string(req, "UserID");
        checkAuthToken(userId, string(req, "AuthToken"));
        long mask = req.has("PaymentMethods") ? req.get("PaymentMethods").getAsLong() : 0;
        JsonArray tokens = new JsonArray();
        for (SavedCard card : cardsOf(userId)) {
            int value = card.credit ? 4 : 2;
            // The saved-card method (16) asks for every saved card.
            if ((mask & (value | 16)) != 0) {
                tokens.add(tokenJson(card));
            }
        }
        return tokens;
    }

    private JsonElement supportedBanks(JsonObject req) {
        int methodType = integer(req, "PaymentMethod", -1);
        if (StandInCatalogue.method(methodType) == null) {
            throw new Refusal(9026, "Unknown payment method " + methodType);
        }
        JsonArray banks = new JsonArray();
        for (Bank bank : StandInCatalogue.banksFor(methodType)) {
            banks.add(bankJson(bank, methodType));
        }
        return banks;
    }

    private JsonElement preOrder(String merchantId, JsonObject req) {
        JsonObject info = checkedOrder(merchantId, req);
        int methodType = integer(req, "PaymentMethod", -1);
        Method method = StandInCatalogue.method(methodType);
        if (method == null) {
            throw new Refusal(9026, "Unknown payment method " + methodType);
        }
        String bankCode = string(req, "BankCode");
        if (bankCode != null && !bankCode.isEmpty()) {
            Bank bank = StandInCatalogue.bank(bankCode);
            if (bank == null || !bank.serves(methodType)) {
                throw new Refusal(9026, "Bank " + bankCode + " is not supported for " + method.nameEn);
            }
        }
        JsonObject tokenization = object(req, "TokenizationInfo");
        String tokenId = string(tokenization, "PaymentTokenID");
        if (methodType == StandInCatalogue.TOKEN && tokenId != null) {
            savedCard(string(tokenization, "UserID"), string(tokenization, "AuthToken"), tokenId);
        }
        Order order = new Order();
        order.id = "OD" + (++sequence);
        order.preOrderId = "PO" + sequence;
        order.merchantId = merchantId;
        order.orderInfo = string(req, "OrderInfo");
        order.orderNo = info.get("OrderNo").getAsString();
        order.amount = info.get("Amount").getAsDouble();
        order.methodType = methodType;
        order.bankCode = bankCode;
        orders.put(order.id, order);
        JsonObject response = preOrderJson(order);
        switch (methodType) {
            case StandInCatalogue.PAY_AT_STORE:
                order.paymentCode = "PS" + sequence;
                response.addProperty("PaymentCode", order.paymentCode);
                break;
            case StandInCatalogue.PAY_TRANSFER:
                order.transferRef = "TF" + sequence;
                response.addProperty("PayTransferRefNo", order.transferRef);
                response.add("InfoEx", transferInfo(method));
                response.add("QRInfo", transferQr(order, order.amount));
                response.add("AppSupports", appsJson());
                break;
            case StandInCatalogue.QR_CODE:
                response.add("QRInfo", qrInfo(order, object(req, "PaymentSystemsInfo")));
                response.add("AppSupports", appsJson());
                break;
            case StandInCatalogue.APP_TO_APP:
                response.add("AppSupports", appsJson());
                break;
            case StandInCatalogue.TOKEN:
                if (tokenId != null) {
                    SavedCard card = savedCard(string(tokenization, "UserID"), string(tokenization, "AuthToken"), tokenId);
                    response.addProperty("TokenType", card.credit ? "2" : "1");
                }
                break;
            default:
                break;
        }
        return response;
    }

    private JsonElement qrSettings(String merchantId, JsonObject req) {
        checkedOrder(merchantId, req);
        if (integer(req, "PaymentMethod", -1) != StandInCatalogue.QR_CODE) {
            throw new Refusal(9026, "QR settings are for the QR method only");
        }
        JsonArray systems = new JsonArray();
        for (QrSystem q : StandInCatalogue.QR_SYSTEMS) {
            JsonObject system = new JsonObject();
            system.addProperty("SystemType", 1);
            system.addProperty("SystemCode", q.code);
            system.addProperty("PaymentSourceType", 0);
            system.addProperty("PaymentSourceTypeName", q.name);
            system.addProperty("SystemID", q.id);
            system.addProperty("EcoSystemId", q.id);
            system.addProperty("QRStandardType", q.qrStandard);
            system.addProperty("IsDefault", q.isDefault);
            systems.add(system);
        }
        JsonObject response = new JsonObject();
        response.add("PaymentSystems", systems);
        return response;
    }

    private JsonElement appLink(JsonObject req) {
        App app = StandInCatalogue.app(string(req, "AppCode"));
        if (app == null) {
            throw new Refusal(9026, "Unknown app " + string(req, "AppCode"));
        }
        Order order = knownOrder(string(req, "OrderNo"));
        JsonObject response = new JsonObject();
        response.addProperty("AppLinkUrl", app.code.toLowerCase(Locale.ROOT) + "://pay?order_no=" + order.id
                + "&amount=" + (long) order.amount);
        response.addProperty("AppDownloadUrl", "https://apps.example/" + app.code.toLowerCase(Locale.ROOT));
        return response;
    }

    private JsonElement fees(JsonObject req) {
        int methodType = integer(req, "PaymentMethod", -1);
        String cardNumber = string(req, "CardNumber");
        String bankCode = string(req, "BankCode");
        Bank bank = bankCode == null || bankCode.isEmpty() ? null : StandInCatalogue.bank(bankCode);
        if (bank == null) {
            bank = StandInCatalogue.bankOfCard(cardNumber);
            if (bank == null) {
                throw new Refusal(10104, "The bank of the card was not found");
            }
        }
        if (cardNumber != null && !cardNumber.isEmpty() && !bank.issued(cardNumber)) {
            throw new Refusal(10105, bank.name + " does not support this card");
        }
        double amount = req.has("CashAmount") ? req.get("CashAmount").getAsDouble() : 0;
        JsonArray fees = new JsonArray();
        if (methodType == StandInCatalogue.INSTALLMENT) {
            int asked = integer(req, "InstallmentPeriod", 0);
            for (int period : bank.periods) {
                if (asked == 0 || asked == period) {
                    fees.add(feeJson(bank, Math.round(amount * bank.installmentPercentPerMonth * period / 100), period));
                }
            }
            if (fees.size() == 0) {
                throw new Refusal(10105, bank.name + " has no installment of " + asked + " months");
            }
        } else {
            fees.add(feeJson(bank, bank.fee(amount), null));
        }
        return fees;
    }

    private JsonElement enroll(String merchantId, JsonObject req) {
        JsonObject preOrder = object(req, "OrderInfo");
        Order order = orders.get(string(preOrder, "OrderID"));
        if (order == null || !order.merchantId.equals(merchantId)) {
            throw new Refusal(9026, "Unknown order " + string(preOrder, "OrderID"));
        }
        if (order.status != PROCESSING) {
            throw new Refusal(9026, "The order is no longer open");
        }
        int methodType = integer(req, "PaymentMethod", order.methodType);
        Method method = StandInCatalogue.method(methodType);
        JsonObject card = object(req, "CardInfo");
        JsonObject tokenization = object(req, "TokenizationInfo");
        Bank bank;
        String cardNumber;
        String holder;
        if (methodType == StandInCatalogue.TOKEN) {
            SavedCard saved;
            try {
                saved = savedCard(string(tokenization, "UserID"), string(tokenization, "AuthToken"),
                        string(tokenization, "PaymentTokenID"));
            } catch (Refusal refusal) {
                throw retry(order, refusal.code, refusal.getMessage());
            }
            bank = StandInCatalogue.bank(saved.bankCode);
            cardNumber = saved.cardNumber;
            holder = saved.holder;
            // A saved credit card pays after its CVV (sent in AuthenticationInfo or CardInfo).
            String cvv = string(object(req, "AuthenticationInfo"), "BankResponseData");
            if (saved.credit && (cvv == null || !cvv.matches("\\d{3,4}")) && (string(card, "CVV") == null || string(card, "CVV").isEmpty())) {
                throw retry(order, 9039, "Enter the card's CVV");
            }
        } else {
            bank = StandInCatalogue.bank(string(card, "BankCode"));
            cardNumber = string(card, "CardNumber");
            holder = string(card, "CardHolderName");
            if (bank == null || method == null || !bank.serves(methodType)) {
                throw retry(order, 10241, "The card information is not valid");
            }
            if (!bank.issued(cardNumber)) {
                throw retry(order, 10216, "The card number is not valid");
            }
            if (holder == null || holder.trim().isEmpty()) {
                throw retry(order, 10217, "The card holder's name is not valid");
            }
        }
        if (method != null && order.amount < method.minPayment) {
            throw retry(order, 10207, "The amount is under the least payment");
        }
        if (method != null && order.amount > method.maxPayment) {
            throw retry(order, 10208, "The amount is over the greatest payment");
        }
        // An installment's period, chosen by the customer (CardInfo), among those the bank offers for this amount.
        int period = integer(card, "InstallmentPeriod", 0);
        if (methodType == StandInCatalogue.INSTALLMENT) {
            List<Integer> offered = bank.periodsFor(order.amount);
            if (!offered.contains(period)) {
                JsonObject response = paymentResponse(order, true);
                JsonObject installment = new JsonObject();
                installment.add("Periods", GSON.toJsonTree(offered));
                response.add("InstallmentInfo", installment);
                throw new Refusal(9038, bank.name + " offers no installment of " + period + " months for this amount", response);
            }
        }
        Decline decline = StandInCatalogue.decline(cardNumber);
        if (decline != null) {
            // The bank's refusal is final: the order fails and the customer reads the reason.
            order.status = FAILURE;
            throw new Refusal(decline.code, decline.message, paymentResponse(order, false));
        }
        JsonObject authentication = object(req, "AuthenticationInfo");
        if (bank.auth == StandInCatalogue.Auth.OTP) {
            String otp = string(authentication, "OTPCode");
            if (otp == null || otp.isEmpty()) {
                order.pendingOtp = String.format(Locale.ROOT, "%06d", random.nextInt(1_000_000));
                throw retry(order, 9019, "Enter the OTP the bank sent you");
            }
            if (!otp.equals(order.pendingOtp)) {
                throw retry(order, 10236, "The OTP is wrong");
            }
            order.pendingOtp = null;
        } else if (bank.auth == StandInCatalogue.Auth.THREE_D_SECURE) {
            if (order.secureResult == null || string(authentication, "BankResponseData") == null) {
                JsonObject response = paymentResponse(order, true);
                String page = baseUrl() + "3ds/" + order.id;
                response.addProperty("AuthUrL", page);
                JsonObject secure = new JsonObject();
                secure.addProperty("AuthType", 1);
                secure.addProperty("AuthUrl", page);
                secure.addProperty("Height", 0);
                secure.addProperty("Width", 0);
                secure.addProperty("AuthReferenceID", order.id);
                response.add("SecureInfo", secure);
                throw new Refusal(9027, "Open the bank's 3-D Secure page", response);
            }
            if (!order.secureResult) {
                order.status = FAILURE;
                throw new Refusal(10200, "The bank refused the 3-D Secure authentication", paymentResponse(order, false));
            }
        }
        order.fee = methodType == StandInCatalogue.INSTALLMENT
                ? Math.round(order.amount * bank.installmentPercentPerMonth * period / 100) : bank.fee(order.amount);
        order.received = order.amount + order.fee;
        order.status = SUCCESS;
        JsonObject response = paymentResponse(order, false);
        String userId = string(tokenization, "UserID");
        if (methodType != StandInCatalogue.TOKEN && userId != null && !userId.isEmpty()) {
            response.add("TokenizationInfo", saveToken(userId, bank, cardNumber, holder));
        }
        return response;
    }

    private JsonElement vouchers(JsonObject req) {
        int methodType = integer(req, "PaymentMethod", -1);
        double orderCash = req.has("OrderCash") ? req.get("OrderCash").getAsDouble() : 0;
        JsonArray vouchers = new JsonArray();
        for (Voucher v : StandInCatalogue.VOUCHERS) {
            String refusal = v.refusal(methodType, string(req, "BankCode"), orderCash);
            if (refusal == null && left(v) <= 0) {
                refusal = "No voucher is left";
            }
            JsonObject voucher = voucherJson(v, orderCash);
            voucher.addProperty("IsEnable", refusal == null);
            voucher.addProperty("ErrorMessage", refusal);
            vouchers.add(voucher);
        }
        JsonObject response = new JsonObject();
        response.add("Vouchers", vouchers);
        return response;
    }

    private JsonElement verifyVoucher(JsonObject req) {
        String code = string(req, "VoucherCode");
        JsonElement listed = req.get("Vouchers");
        if (code == null && listed != null && listed.isJsonArray() && listed.getAsJsonArray().size() > 0) {
            // The one voucher the order may have (VoucherInfo of the list) comes without a typed code.
            code = string(listed.getAsJsonArray().get(0).getAsJsonObject(), "Code");
        }
        Voucher v = StandInCatalogue.voucher(code);
        if (v == null) {
            throw new Refusal(9026, "The voucher " + code + " does not exist");
        }
        double orderCash = req.has("OrderCash") ? req.get("OrderCash").getAsDouble() : 0;
        String refusal = v.refusal(integer(req, "PaymentMethod", -1), string(req, "BankCode"), orderCash);
        if (refusal == null && left(v) <= 0) {
            refusal = "No voucher is left";
        }
        if (refusal != null) {
            throw new Refusal(9026, refusal);
        }
        JsonArray verified = new JsonArray();
        verified.add(verifiedJson(v, orderCash));
        JsonObject response = new JsonObject();
        response.add("VouchersVerified", verified);
        return response;
    }

    private JsonElement reserveVouchers(String merchantId, JsonObject req) {
        checkedOrder(merchantId, req);
        Order order = null;
        for (Order o : orders.values()) {
            if (o.orderInfo.equals(string(req, "OrderInfo")) && o.status == PROCESSING) {
                order = o;
            }
        }
        if (order == null) {
            throw new Refusal(9026, "There is no open order to reserve vouchers for");
        }
        JsonArray reserved = new JsonArray();
        double total = order.amount;
        JsonElement asked = req.get("VouchersVerified");
        if (!order.vouchers.isEmpty()) {
            // The order holds its vouchers already (confirmed again after a refused enroll): the same reservation.
            JsonObject response = new JsonObject();
            response.add("VouchersVerified", asked);
            response.add("OrderInfo", preOrderJson(order));
            return response;
        }
        for (JsonElement element : asked == null || !asked.isJsonArray() ? new JsonArray() : asked.getAsJsonArray()) {
            Voucher v = StandInCatalogue.voucher(string(element.getAsJsonObject(), "Code"));
            String refusal = v == null ? "Unknown voucher"
                    : v.refusal(order.methodType, string(req, "BankCode"), total);
            if (refusal == null && left(v) <= 0) {
                refusal = "No " + v.code + " voucher is left";
            }
            if (refusal != null) {
                JsonObject data = new JsonObject();
                data.add("OrderInfo", preOrderJson(order));
                throw new Refusal(10252, refusal, data);
            }
            reserved.add(verifiedJson(v, total));
            total -= StandInCatalogue.discount(v, total);
        }
        for (JsonElement element : reserved) {
            String code = string(element.getAsJsonObject(), "Code");
            vouchersReserved.merge(code.toUpperCase(Locale.ROOT), 1, Integer::sum);
            order.vouchers.add(code);
        }
        order.amount = total;
        JsonObject response = new JsonObject();
        response.add("VouchersVerified", reserved);
        response.add("OrderInfo", preOrderJson(order));
        return response;
    }

    private JsonElement orderInfo(JsonObject req) {
        Order order = knownOrder(string(req, "OrderID"));
        JsonObject response = new JsonObject();
        response.addProperty("OrderStatus", String.valueOf(order.status));
        response.addProperty("OrderID", order.id);
        response.addProperty("OrderCash", order.amount);
        response.addProperty("ReceivedAmount", order.received);
        return response;
    }

    private JsonElement qrPay(JsonObject req) {
        String ref = string(req, "PayTransferRefNo");
        Order order = null;
        for (Order o : orders.values()) {
            if (ref != null && ref.equals(o.transferRef)) {
                order = o;
            }
        }
        if (order == null) {
            throw new Refusal(9026, "No order has the transfer reference " + ref);
        }
        double amount = req.has("Amount") && !req.get("Amount").isJsonNull() ? req.get("Amount").getAsDouble() : order.amount;
        if (amount <= 0) {
            throw new Refusal(9026, "The amount must be positive");
        }
        JsonObject response = new JsonObject();
        response.addProperty("Data", qrPng(transferText(ref, amount)));
        response.addProperty("OrderNo", order.orderNo);
        return response;
    }

    private static String transferText(String ref, double amount) {
        return "WLTRANSFER|" + StandInCatalogue.TRANSFER_BANK + "|" + StandInCatalogue.TRANSFER_ACCOUNT
                + "|" + (long) amount + "|" + ref;
    }

    /** The transfer's QR as the pre-order carries it: its image (Base64 PNG) in Data. */
    private JsonArray transferQr(Order order, double amount) {
        JsonObject qr = new JsonObject();
        qr.addProperty("OrderNo", order.id);
        qr.addProperty("ProviderName", StandInCatalogue.TRANSFER_BANK);
        qr.addProperty("ProviderCode", StandInCatalogue.TRANSFER_BANK);
        qr.addProperty("Data", qrPng(transferText(order.transferRef, amount)));
        JsonArray list = new JsonArray();
        list.add(qr);
        return list;
    }

    /** A QR code of text, as a Base64 PNG (the image a bank app scans). */
    private static String qrPng(String text) {
        try {
            com.google.zxing.common.BitMatrix matrix = new com.google.zxing.qrcode.QRCodeWriter()
                    .encode(text, com.google.zxing.BarcodeFormat.QR_CODE, 240, 240);
            java.awt.image.BufferedImage image = new java.awt.image.BufferedImage(matrix.getWidth(), matrix.getHeight(),
                    java.awt.image.BufferedImage.TYPE_INT_RGB);
            for (int x = 0; x < matrix.getWidth(); x++) {
                for (int y = 0; y < matrix.getHeight(); y++) {
                    image.setRGB(x, y, matrix.get(x, y) ? 0x000000 : 0xFFFFFF);
                }
            }
            java.io.ByteArrayOutputStream png = new java.io.ByteArrayOutputStream();
            javax.imageio.ImageIO.write(image, "png", png);
            return Base64.getEncoder().encodeToString(png.toByteArray());
        } catch (com.google.zxing.WriterException | IOException e) {
            throw new IllegalStateException(e);
        }
    }

    private JsonElement removeToken(JsonObject req) {
        String userId = string(req, "UserID");
        checkAuthToken(userId, string(req, "AuthToken"));
        SavedCard card = savedCard(userId, string(req, "AuthToken"), string(req, "PaymentTokenID"));
        cardsOf(userId).remove(card);
        return JsonNull.INSTANCE;
    }

    private JsonElement removeAuthToken(JsonObject req) {
        String userId = string(req, "UserID");
        checkAuthToken(userId, string(req, "AuthToken"));
        authTokens.remove(userId);
        cards.remove(userId);
        return JsonNull.INSTANCE;
    }

    // ---------------------------------------------------------------------------------------
    // Pages the customer's browser opens

    private MockResponse page(String path, HttpUrl url) {
        Matcher secure = Pattern.compile("/3ds/([^/]+)").matcher(path);
        Matcher hosted = Pattern.compile("/pay/([^/]+)").matcher(path);
        Matcher logo = Pattern.compile("/logos/([^/]+)\\.png").matcher(path);
        if (logo.matches() && (StandInCatalogue.bank(logo.group(1)) != null || StandInCatalogue.app(logo.group(1)) != null)) {
            return logo(logo.group(1));
        }
        synchronized (this) {
            if (secure.matches() && orders.containsKey(secure.group(1))) {
                String approve = url.queryParameter("approve");
                if (approve == null) {
                    return html("<form><p>Bank authentication of order " + secure.group(1) + "</p>"
                            + "<button name=\"approve\" value=\"true\">Approve</button>"
                            + "<button name=\"approve\" value=\"false\">Refuse</button></form>");
                }
                return new MockResponse().setResponseCode(302)
                        .setHeader("Location", answer3ds(secure.group(1), Boolean.parseBoolean(approve)));
            }
            if (hosted.matches() && orders.containsKey(hosted.group(1))) {
                return new MockResponse().setResponseCode(302).setHeader("Location", payOnPage(hosted.group(1)));
            }
        }
        return new MockResponse().setResponseCode(404);
    }

    /** The logo of a bank or app the replies name (their LogoUrl): a small square in a colour of its own. */
    private static MockResponse logo(String code) {
        java.awt.image.BufferedImage image = new java.awt.image.BufferedImage(16, 16, java.awt.image.BufferedImage.TYPE_INT_RGB);
        for (int x = 0; x < 16; x++) {
            for (int y = 0; y < 16; y++) {
                image.setRGB(x, y, code.toUpperCase(Locale.ROOT).hashCode() & 0xFFFFFF);
            }
        }
        okio.Buffer png = new okio.Buffer();
        try {
            javax.imageio.ImageIO.write(image, "png", png.outputStream());
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        return new MockResponse().setHeader("Content-Type", "image/png").setBody(png);
    }

    private static MockResponse html(String body) {
        return new MockResponse().setHeader("Content-Type", "text/html; charset=utf-8")
                .setBody("<html><body>" + body + "</body></html>");
    }

    // ---------------------------------------------------------------------------------------
    // Checks

    /** Reads OrderInfo and refuses it when its CheckSum is not the merchant's. */
    private JsonObject checkedOrder(String merchantId, JsonObject req) {
        String info = string(req, "OrderInfo");
        String signature = string(req, "CheckSum");
        if (info == null || !checksum(merchantKeys.get(merchantId), merchantId, info).equals(signature)) {
            throw new Refusal(9026, "The order's checksum is wrong");
        }
        JsonObject order;
        try {
            order = JsonParser.parseString(info).getAsJsonObject();
        } catch (RuntimeException e) {
            throw new Refusal(9026, "The order information is not readable");
        }
        if (!order.has("OrderNo") || !order.has("Amount") || order.get("Amount").getAsDouble() <= 0) {
            throw new Refusal(9026, "The order needs an OrderNo and a positive Amount");
        }
        return order;
    }

    private Order knownOrder(String orderId) {
        Order order = orderId == null ? null : orders.get(orderId);
        if (order == null) {
            throw new Refusal(9026, "Unknown order " + orderId);
        }
        return order;
    }

    private void checkAuthToken(String userId, String authToken) {
        if (userId == null || authToken == null || !authToken.equals(authTokens.get(userId))) {
            throw new Refusal(10227, "The token has expired");
        }
    }

    private SavedCard savedCard(String userId, String authToken, String tokenId) {
        checkAuthToken(userId, authToken);
        for (SavedCard card : cardsOf(userId)) {
            if (card.tokenId.equals(tokenId)) {
                return card;
            }
        }
        throw new Refusal(10227, "The saved card " + tokenId + " does not exist");
    }

    private List<SavedCard> cardsOf(String userId) {
        List<SavedCard> list = cards.get(userId);
        if (list == null) {
            list = new ArrayList<>();
            cards.put(userId, list);
        }
        return list;
    }

    private int left(Voucher v) {
        return v.quantity - vouchersReserved.getOrDefault(v.code, 0);
    }

    /** A refused enrolment the customer can try again (CanRetry: the SDK names the reason). */
    private Refusal retry(Order order, int code, String message) {
        return new Refusal(code, message, paymentResponse(order, true));
    }

    // ---------------------------------------------------------------------------------------
    // Replies

    private JsonObject saveToken(String userId, Bank bank, String cardNumber, String holder) {
        String authToken = authTokens.get(userId);
        if (authToken == null) {
            authToken = "AT" + Long.toHexString(random.nextLong() & Long.MAX_VALUE);
            authTokens.put(userId, authToken);
        }
        SavedCard card = null;
        for (SavedCard c : cardsOf(userId)) {
            if (c.cardNumber.equals(cardNumber)) {
                card = c;
            }
        }
        if (card == null) {
            card = new SavedCard();
            card.tokenId = "TK" + (++sequence);
            card.bankCode = bank.code;
            card.cardNumber = cardNumber;
            card.holder = holder;
            card.credit = bank.isCredit();
            cardsOf(userId).add(card);
        }
        JsonObject info = new JsonObject();
        info.addProperty("AuthToken", authToken);
        info.addProperty("PaymentTokenID", card.tokenId);
        info.addProperty("UserID", userId);
        info.addProperty("Type", card.credit ? "2" : "1");
        return info;
    }

    private JsonObject tokenJson(SavedCard card) {
        JsonObject token = new JsonObject();
        token.addProperty("BankCode", card.bankCode);
        token.addProperty("BankHolder", card.holder);
        token.addProperty("BankNumber", card.cardNumber.substring(0, 6) + "******"
                + card.cardNumber.substring(card.cardNumber.length() - 4));
        token.addProperty("PaymentTokenID", card.tokenId);
        token.addProperty("RequireCVV", card.credit);
        token.addProperty("Status", 1);
        token.addProperty("Type", card.credit ? "2" : "1");
        token.addProperty("LogoUrl", baseUrl() + "logos/" + card.bankCode + ".png");
        return token;
    }

    private JsonObject bankJson(Bank bank, int methodType) {
        JsonObject json = new JsonObject();
        json.addProperty("BankID", bank.id);
        json.addProperty("BankCode", bank.code);
        json.addProperty("BankName", bank.name);
        json.addProperty("LogoUrl", baseUrl() + "logos/" + bank.code + ".png");
        boolean installment = methodType == StandInCatalogue.INSTALLMENT;
        if (installment) {
            json.addProperty("MinAmount", bank.minInstallment);
            json.addProperty("MaxAmount", bank.maxInstallment);
        }
        JsonArray periods = new JsonArray();
        for (int period : installment ? bank.periods : new ArrayList<Integer>()) {
            periods.add(String.valueOf(period));
        }
        json.add("Periods", periods);
        json.addProperty("IsInternal", true);
        JsonArray settings = new JsonArray();
        for (String prefix : bank.prefixes) {
            JsonObject setting = new JsonObject();
            setting.addProperty("CardCode", bank.code);
            setting.addProperty("BankType", bank.isCredit() ? 2 : 1);
            setting.addProperty("BankSettings", bank.cardFields);
            setting.addProperty("RequiredBankSettings", bank.requiredCardFields);
            setting.addProperty("IdentificationNumber", prefix);
            setting.addProperty("BanNumber", "");
            setting.addProperty("CardNumberLength", String.valueOf(bank.cardNumberLength));
            setting.addProperty("IsInternal", true);
            settings.add(setting);
        }
        json.add("CardSettings", settings);
        return json;
    }

    private JsonObject preOrderJson(Order order) {
        JsonObject json = new JsonObject();
        json.addProperty("CashAmount", order.amount);
        json.addProperty("ItemCode", order.orderNo);
        json.addProperty("OrderID", order.id);
        json.addProperty("PaymentExpired", new SimpleDateFormat(DATE_FORMAT, Locale.ROOT)
                .format(new Date(System.currentTimeMillis() + 24L * 3600 * 1000)));
        json.addProperty("PaymentURL", baseUrl() + "pay/" + order.id);
        json.addProperty("PreOrderDesc", "Order " + order.orderNo);
        json.addProperty("PreOrderID", order.preOrderId);
        json.addProperty("PreOrderIDChecksum", checksum(merchantKeys.get(order.merchantId), order.merchantId, order.preOrderId));
        return json;
    }

    private JsonObject transferInfo(Method method) {
        Bank bank = StandInCatalogue.bank(StandInCatalogue.TRANSFER_BANK);
        JsonObject transfer = new JsonObject();
        transfer.addProperty("BankCode", bank.code);
        transfer.addProperty("BankName", bank.name);
        transfer.addProperty("BankLogo", baseUrl() + "logos/" + bank.code + ".png");
        transfer.addProperty("AccountNo", StandInCatalogue.TRANSFER_ACCOUNT);
        transfer.addProperty("AccountOwner", StandInCatalogue.TRANSFER_OWNER);
        transfer.addProperty("Branch", "Ha Noi");
        transfer.addProperty("MinAmount", (long) method.minPayment);
        transfer.addProperty("MaxAmount", (long) method.maxPayment);
        JsonObject infoEx = new JsonObject();
        infoEx.add("PayTransferInfo", transfer);
        return infoEx;
    }

    private JsonArray qrInfo(Order order, JsonObject asked) {
        QrSystem system = asked == null ? StandInCatalogue.defaultQrSystem()
                : StandInCatalogue.qrSystem(asked.has("SystemID") ? integer(asked, "SystemID", -1) : null, string(asked, "SystemCode"));
        if (system == null) {
            throw new Refusal(9026, "Unknown payment system");
        }
        JsonObject qr = new JsonObject();
        qr.addProperty("OrderNo", order.id);
        qr.addProperty("ProviderName", system.code);
        qr.addProperty("ProviderCode", system.code);
        qr.addProperty("QRType", "0");
        qr.addProperty("QRValue", "WLQR|" + system.code + "|" + order.id + "|" + (long) order.amount);
        qr.add("AppSupports", appsJson());
        JsonArray list = new JsonArray();
        list.add(qr);
        return list;
    }

    private JsonArray appsJson() {
        JsonArray apps = new JsonArray();
        for (App a : StandInCatalogue.APPS) {
            JsonObject app = new JsonObject();
            app.addProperty("AppCode", a.code);
            app.addProperty("ApplicationName", a.name);
            app.addProperty("Logo", baseUrl() + "logos/" + a.code + ".png");
            app.addProperty("IsSupportDeeplink", a.deepLink);
            apps.add(app);
        }
        return apps;
    }

    private JsonObject feeJson(Bank bank, double fee, Integer period) {
        JsonObject info = new JsonObject();
        info.addProperty("DepositFee", fee);
        info.addProperty("PartnerFee", 0);
        info.addProperty("PartnerFeeFormular", bank.feePercent + "% + " + (long) bank.feeFixed);
        info.addProperty("OnUsBankCode", bank.code);
        JsonObject bankFee = new JsonObject();
        if (period != null) {
            JsonObject installment = new JsonObject();
            installment.addProperty("InstallmentPeriod", period);
            info.add("InstallmentFeeInfo", installment);
            bankFee.add("InstallmentFeeInfo", installment);
        }
        bankFee.add("FeeInfo", info);
        bankFee.addProperty("FeeTotal", fee);
        bankFee.addProperty("OnUsBankCode", bank.code);
        return bankFee;
    }

    private JsonObject paymentResponse(Order order, boolean canRetry) {
        JsonObject response = new JsonObject();
        response.addProperty("CanRetry", canRetry);
        response.addProperty("CashAmount", order.amount);
        // The result's group, which the SDK hands to the shop: 0 paid, -1 failed, 1 still pending.
        response.addProperty("GroupType", order.status == SUCCESS ? 0 : order.status == FAILURE ? -1 : 1);
        response.addProperty("OrderId", order.id);
        response.addProperty("PaymentFee", order.fee);
        response.addProperty("TotalAmount", order.amount + order.fee);
        response.addProperty("Description", "Order " + order.orderNo);
        return response;
    }

    private JsonObject voucherJson(Voucher v, double orderCash) {
        JsonObject json = new JsonObject();
        json.addProperty("Code", v.code);
        json.addProperty("Amount", StandInCatalogue.discount(v, orderCash));
        json.addProperty("BannerUrl", baseUrl() + "vouchers/" + v.code + ".png");
        json.addProperty("FullName", v.name);
        json.addProperty("ShortName", v.code);
        json.addProperty("Description", v.name);
        json.addProperty("Type", v.discount < 1 ? 2 : 1);
        json.addProperty("Issuer", "Wellaren");
        json.addProperty("Provider", "Wellaren");
        return json;
    }

    private JsonObject verifiedJson(Voucher v, double orderCash) {
        JsonObject json = new JsonObject();
        json.addProperty("Code", v.code);
        json.addProperty("Amount", StandInCatalogue.discount(v, orderCash));
        json.addProperty("VoucherValue", String.valueOf((long) StandInCatalogue.discount(v, orderCash)));
        json.addProperty("ExpiredDate", new SimpleDateFormat(DATE_FORMAT, Locale.ROOT)
                .format(new Date(System.currentTimeMillis() + 30L * 24 * 3600 * 1000)));
        json.addProperty("FullName", v.name);
        json.addProperty("ShortName", v.code);
        json.addProperty("IsEnable", true);
        return json;
    }

    private static JsonObject content(String vi, String en) {
        JsonObject content = new JsonObject();
        content.addProperty("ContentVi", vi);
        content.addProperty("ContentEn", en);
        return content;
    }

    // ---------------------------------------------------------------------------------------
    // Reading requests

    private static JsonObject object(JsonObject json, String name) {
        JsonElement element = json == null ? null : json.get(name);
        if (element != null && element.isJsonPrimitive()) {
            // OrderInfo of enrolment may come as the pre-order itself or as its JSON text.
            try {
                element = JsonParser.parseString(element.getAsString());
            } catch (RuntimeException e) {
                return null;
            }
        }
        return element != null && element.isJsonObject() ? element.getAsJsonObject() : null;
    }

    private static String string(JsonObject json, String name) {
        JsonElement element = json == null ? null : json.get(name);
        return element == null || element.isJsonNull() ? null : element.getAsString();
    }

    private static int integer(JsonObject json, String name, int fallback) {
        JsonElement element = json == null ? null : json.get(name);
        return element == null || element.isJsonNull() ? fallback : element.getAsInt();
    }
}
