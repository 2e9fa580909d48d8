package stubs;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

/**
 * Part of the stand-in for the Wellaren payment server (for tests and the start command; the real
 * server can't be had here): what the stand-in sells. One payment method per method type the SDK
 * knows, the banks with their card prefixes, card settings, installment periods, limits, fees and
 * way of authentication, the wallet apps, the QR payment systems, the vouchers and the promotion
 * rule. StandInPaymentServer answers every request from this data and from the orders it keeps.
 */
final class StandInCatalogue {

    private StandInCatalogue() {
    }

    /** PaymentType of a method: handled inside the SDK, or on the partner's page. */
    static final int INTERNAL = 1;
    static final int EXTERNAL = 2;

    /** A payment method: its type (sent in requests) and value (its bit, the Id in the list). */
    static final class Method {
        final int type;
        final int value;
        final String nameEn;
        final String nameVi;
        final int kind;
        final double minPayment;
        final double maxPayment;
        final boolean supportsToken;

        Method(int type, int value, String nameEn, String nameVi, int kind, double minPayment, double maxPayment,
               boolean supportsToken) {
            this.type = type;
            this.value = value;
            this.nameEn = nameEn;
            this.nameVi = nameVi;
            this.kind = kind;
            this.minPayment = minPayment;
            this.maxPayment = maxPayment;
            this.supportsToken = supportsToken;
        }
    }

    static final int DOMESTIC_CARD = 0;
    static final int INTERNATIONAL_CARD = 1;
    static final int PAY_AT_STORE = 2;
    static final int E_WALLET = 3;
    static final int TOKEN = 4;
    static final int INSTALLMENT = 5;
    static final int QR_CODE = 6;
    static final int APP_TO_APP = 7;
    static final int PAY_TRANSFER = 9;
    static final int RECURRING = 10;
    static final int COD = 11;
    static final int SAMSUNG_PAY = 13;

    static final List<Method> METHODS = Collections.unmodifiableList(Arrays.asList(
            new Method(DOMESTIC_CARD, 2, "Domestic ATM card", "Thẻ ATM nội địa", INTERNAL, 10_000, 300_000_000, true),
            new Method(INTERNATIONAL_CARD, 4, "Credit card", "Thẻ tín dụng", INTERNAL, 10_000, 500_000_000, true),
            new Method(PAY_AT_STORE, 8, "Pay at store", "Thanh toán tại cửa hàng", INTERNAL, 10_000, 20_000_000, false),
            new Method(E_WALLET, 1, "Wellaren wallet", "Ví Wellaren", EXTERNAL, 1_000, 50_000_000, false),
            new Method(TOKEN, 16, "Saved cards", "Thẻ đã lưu", INTERNAL, 10_000, 300_000_000, true),
            new Method(INSTALLMENT, 32, "Installment", "Trả góp", INTERNAL, 2_000_000, 200_000_000, false),
            new Method(QR_CODE, 64, "QR code", "Mã QR", INTERNAL, 1_000, 50_000_000, false),
            new Method(APP_TO_APP, 128, "Pay with an app", "Thanh toán qua ứng dụng", EXTERNAL, 1_000, 50_000_000, false),
            new Method(PAY_TRANSFER, 512, "Bank transfer", "Chuyển khoản", INTERNAL, 10_000, 500_000_000, false),
            new Method(RECURRING, 1024, "Recurring payment", "Thanh toán định kỳ", INTERNAL, 10_000, 50_000_000, false),
            new Method(COD, 2048, "Cash on delivery", "Thanh toán khi nhận hàng", INTERNAL, 10_000, 10_000_000, false),
            new Method(SAMSUNG_PAY, 8192, "Samsung Pay", "Samsung Pay", EXTERNAL, 10_000, 100_000_000, false)));

    static Method method(int type) {
        for (Method m : METHODS) {
            if (m.type == type) {
                return m;
            }
        }
        return null;
    }

    /** How a bank checks the customer at enrolment. */
    enum Auth { NONE, OTP, THREE_D_SECURE }

    /** Input fields of a card form (InputField bits): number, dates, holder name, CVV. */
    static final int CARD_NUMBER = 0x1;
    static final int ISSUANCE_DATE = 0x4;
    static final int EXPIRATION_DATE = 0x8;
    static final int HOLDER_NAME = 0x10;
    static final int CVV = 0x20;
    /** Contact fields a bank may ask for with its cards (the card form, and customer info before a saved card's fee). */
    static final int PHONE_NO = 0x80;
    static final int EMAIL = 0x100;

    /** The least monthly instalment a bank lends (a longer period is refused at enrolment). */
    static final double MIN_MONTHLY_INSTALLMENT = 500_000;

    static final class Bank {
        final long id;
        final String code;
        final String name;
        /** Card numbers of this bank start with one of these. */
        final List<String> prefixes;
        /** Method types the bank serves. */
        final List<Integer> methodTypes;
        final Auth auth;
        /** Fee: percent of the amount plus a fixed part. */
        final double feePercent;
        final double feeFixed;
        /** Card form: the fields shown and those required. */
        final int cardFields;
        final int requiredCardFields;
        final int cardNumberLength;
        /** Installment: months offered and the amounts allowed, with the fee percent per month. */
        final List<Integer> periods;
        final Double minInstallment;
        final Double maxInstallment;
        final double installmentPercentPerMonth;

        Bank(long id, String code, String name, List<String> prefixes, List<Integer> methodTypes, Auth auth,
             double feePercent, double feeFixed, int cardFields, int requiredCardFields, int cardNumberLength,
             List<Integer> periods, Double minInstallment, Double maxInstallment, double installmentPercentPerMonth) {
            this.id = id;
            this.code = code;
            this.name = name;
            this.prefixes = prefixes;
            this.methodTypes = methodTypes;
            this.auth = auth;
            this.feePercent = feePercent;
            this.feeFixed = feeFixed;
            this.cardFields = cardFields;
            this.requiredCardFields = requiredCardFields;
            this.cardNumberLength = cardNumberLength;
            this.periods = periods;
            this.minInstallment = minInstallment;
            this.maxInstallment = maxInstallment;
            this.installmentPercentPerMonth = installmentPercentPerMonth;
        }

        boolean serves(int methodType) {
            // A saved card is paid through the bank that issued it.
            return methodTypes.contains(methodType)
                    || methodType == TOKEN && (methodTypes.contains(DOMESTIC_CARD) || methodTypes.contains(INTERNATIONAL_CARD));
        }

        boolean issued(String cardNumber) {
            for (String prefix : prefixes) {
                if (cardNumber != null && cardNumber.startsWith(prefix)) {
                    return true;
                }
            }
            return false;
        }

        boolean isCredit() {
            return methodTypes.contains(INTERNATIONAL_CARD);
        }

        /** The periods offered for an amount: each monthly instalment is at least MIN_MONTHLY_INSTALLMENT. */
        List<Integer> periodsFor(double amount) {
            List<Integer> offered = new ArrayList<>();
            for (int period : periods) {
                if (amount / period >= MIN_MONTHLY_INSTALLMENT) {
                    offered.add(period);
                }
            }
            return offered;
        }

        double fee(double amount) {
            return Math.round(amount * feePercent / 100 + feeFixed);
        }
    }

    static final List<Bank> BANKS = Collections.unmodifiableList(Arrays.asList(
            new Bank(1, "VCB", "Vietcombank", Arrays.asList("970436"), Arrays.asList(DOMESTIC_CARD), Auth.OTP,
                    0.5, 1_000, CARD_NUMBER | ISSUANCE_DATE | HOLDER_NAME | EMAIL, CARD_NUMBER | HOLDER_NAME | EMAIL, 19,
                    Collections.<Integer>emptyList(), null, null, 0),
            new Bank(2, "TCB", "Techcombank", Arrays.asList("970407"), Arrays.asList(DOMESTIC_CARD), Auth.THREE_D_SECURE,
                    0.6, 1_100, CARD_NUMBER | ISSUANCE_DATE | HOLDER_NAME, CARD_NUMBER | HOLDER_NAME, 16,
                    Collections.<Integer>emptyList(), null, null, 0),
            new Bank(3, "VISA", "Visa", Arrays.asList("4"), Arrays.asList(INTERNATIONAL_CARD, INSTALLMENT, RECURRING), Auth.THREE_D_SECURE,
                    2.2, 2_200, CARD_NUMBER | EXPIRATION_DATE | HOLDER_NAME | CVV, CARD_NUMBER | EXPIRATION_DATE | HOLDER_NAME | CVV, 16,
                    Arrays.asList(3, 6, 12), 3_000_000.0, 100_000_000.0, 0.8),
            new Bank(4, "MASTER", "Mastercard", Arrays.asList("51", "52", "53", "54", "55"), Arrays.asList(INTERNATIONAL_CARD, INSTALLMENT, RECURRING),
                    Auth.OTP, 2.4, 2_400, CARD_NUMBER | EXPIRATION_DATE | HOLDER_NAME | CVV, CARD_NUMBER | EXPIRATION_DATE | HOLDER_NAME | CVV, 16,
                    Arrays.asList(3, 6), 2_000_000.0, 50_000_000.0, 1.0),
            new Bank(5, "BIDV", "BIDV", Arrays.asList("970418"), Arrays.asList(DOMESTIC_CARD, PAY_TRANSFER), Auth.NONE,
                    0.4, 900, CARD_NUMBER | ISSUANCE_DATE | HOLDER_NAME, CARD_NUMBER | HOLDER_NAME, 16,
                    Collections.<Integer>emptyList(), null, null, 0)));

    static Bank bank(String code) {
        for (Bank b : BANKS) {
            if (b.code.equalsIgnoreCase(code)) {
                return b;
            }
        }
        return null;
    }

    static Bank bankOfCard(String cardNumber) {
        for (Bank b : BANKS) {
            if (b.issued(cardNumber)) {
                return b;
            }
        }
        return null;
    }

    /** The account transfers for pay-transfer orders go to. */
    static final String TRANSFER_BANK = "BIDV";
    static final String TRANSFER_ACCOUNT = "21410000123456";
    static final String TRANSFER_OWNER = "WELLAREN STAND-IN MERCHANT";

    /**
     * Cards the banks decline, by the last four digits of the number: the server code and the
     * customer-facing reason.
     */
    static final class Decline {
        final String suffix;
        final int code;
        final String message;

        Decline(String suffix, int code, String message) {
            this.suffix = suffix;
            this.code = code;
            this.message = message;
        }
    }

    static final List<Decline> DECLINES = Collections.unmodifiableList(Arrays.asList(
            new Decline("0002", 10240, "The card's balance is not enough"),
            new Decline("0003", 10233, "The card is locked"),
            new Decline("0004", 10234, "The card is not registered for online payment")));

    static Decline decline(String cardNumber) {
        for (Decline d : DECLINES) {
            if (cardNumber != null && cardNumber.endsWith(d.suffix)) {
                return d;
            }
        }
        return null;
    }

    /** Partner wallet apps (SupportedApp codes) for app-to-app and QR payments. */
    static final class App {
        final String code;
        final String name;
        final boolean deepLink;

        App(String code, String name, boolean deepLink) {
            this.code = code;
            this.name = name;
            this.deepLink = deepLink;
        }
    }

    static final List<App> APPS = Collections.unmodifiableList(Arrays.asList(
            new App("WELLAREN", "Wellaren", true),
            new App("MOMO", "MoMo", true),
            new App("ZALOPAY", "ZaloPay", true),
            new App("AIRPAY", "ShopeePay", false)));

    static App app(String code) {
        for (App a : APPS) {
            if (a.code.equalsIgnoreCase(code)) {
                return a;
            }
        }
        return null;
    }

    /**
     * QR payment systems (PaymentSystemsInfo): id, code, the name its tab shows, QR standard and
     * whether it is the default. Each is a multi-function QR (any app of the system scans it).
     */
    static final class QrSystem {
        final int id;
        final String code;
        final String name;
        final int qrStandard;
        final boolean isDefault;

        QrSystem(int id, String code, String name, int qrStandard, boolean isDefault) {
            this.id = id;
            this.code = code;
            this.name = name;
            this.qrStandard = qrStandard;
            this.isDefault = isDefault;
        }
    }

    static final List<QrSystem> QR_SYSTEMS = Collections.unmodifiableList(Arrays.asList(
            new QrSystem(1, "WELLAREN", "Wellaren", 0, false),
            new QrSystem(2, "VIETQR", "VietQR", 1, true),
            new QrSystem(3, "VNPAY", "VNPAY QR", 2, false)));

    static QrSystem qrSystem(Integer id, String code) {
        for (QrSystem q : QR_SYSTEMS) {
            if (id != null && q.id == id || code != null && q.code.equalsIgnoreCase(code)) {
                return q;
            }
        }
        return null;
    }

    static QrSystem defaultQrSystem() {
        for (QrSystem q : QR_SYSTEMS) {
            if (q.isDefault) {
                return q;
            }
        }
        return QR_SYSTEMS.get(0);
    }

    /**
     * A voucher: its discount, the least order it applies to, the method types and banks it is
     * for (empty: any), and how many can still be reserved.
     */
    static final class Voucher {
        final String code;
        final String name;
        final double discount;
        final double minOrder;
        final List<Integer> methodTypes;
        final List<String> bankCodes;
        final int quantity;

        Voucher(String code, String name, double discount, double minOrder, List<Integer> methodTypes,
                List<String> bankCodes, int quantity) {
            this.code = code;
            this.name = name;
            this.discount = discount;
            this.minOrder = minOrder;
            this.methodTypes = methodTypes;
            this.bankCodes = bankCodes;
            this.quantity = quantity;
        }

        /** Why the voucher does not apply, or null when it does. */
        String refusal(int methodType, String bankCode, double orderCash) {
            if (orderCash < minOrder) {
                return "The order must be at least " + (long) minOrder;
            }
            if (!methodTypes.isEmpty() && !methodTypes.contains(methodType)) {
                return "The voucher is not for this payment method";
            }
            if (!bankCodes.isEmpty() && (bankCode == null || !bankCodes.contains(bankCode.toUpperCase()))) {
                return "The voucher is not for this bank";
            }
            return null;
        }
    }

    static final List<Voucher> VOUCHERS = Collections.unmodifiableList(Arrays.asList(
            new Voucher("WELCOME50", "50,000 off your first order", 50_000, 200_000, Collections.<Integer>emptyList(),
                    Collections.<String>emptyList(), 100),
            new Voucher("VCB10", "10% up to 100,000 with Vietcombank", 0.10, 100_000, Arrays.asList(DOMESTIC_CARD, TOKEN),
                    Arrays.asList("VCB"), 100),
            new Voucher("LASTONE", "20,000 off, one left", 20_000, 50_000, Collections.<Integer>emptyList(),
                    Collections.<String>emptyList(), 1)));

    static Voucher voucher(String code) {
        for (Voucher v : VOUCHERS) {
            if (v.code.equalsIgnoreCase(code)) {
                return v;
            }
        }
        return null;
    }

    /** Discount of a voucher on an order: a fraction below 1 is a percent, capped at 100,000. */
    static double discount(Voucher v, double orderCash) {
        return v.discount < 1 ? Math.min(100_000, Math.round(orderCash * v.discount)) : v.discount;
    }

    /**
     * The shop's promotion rule (getpromotionsetting): for orders of at least PROMOTION_MIN_ORDER,
     * domestic and credit cards and installments of the listed banks.
     */
    static final double PROMOTION_MIN_ORDER = 500_000;
    static final List<Integer> PROMOTION_METHOD_VALUES = Arrays.asList(2, 4, 32);
    static final List<String> PROMOTION_BANKS = Arrays.asList("VCB", "VISA");
    static final List<String> PROMOTION_INSTALLMENT_BANKS = Arrays.asList("VISA");

    static List<Bank> banksFor(int methodType) {
        List<Bank> banks = new ArrayList<>();
        for (Bank b : BANKS) {
            if (b.serves(methodType)) {
                banks.add(b);
            }
        }
        return banks;
    }
}
