/*
 * Variants of a payment method entry: a placeholder with no data, or a wrapper around exactly one
 * supported app, bank or payment token. Code tells them apart by their nested class. Each wrapper
 * rejects a null argument through Intrinsics, so its getter never returns null.
 */
package vn.wellaren.paymentsdk.data.model;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

public abstract class SelectPaymentMethodItem {

    public static final class Empty extends SelectPaymentMethodItem {
        /**
         * Shared instance of the placeholder. The constructor is still public, so other Empty
         * objects can exist; test with instanceof rather than against INSTANCE.
         */
        public static final Empty INSTANCE = new Empty();

        public Empty() {
            super(null);
        }
    }

    public static final class ItemApp extends SelectPaymentMethodItem {
        public final SupportedApp app;

        public ItemApp(SupportedApp supportedApp) {
            super(null);
            // Throws before the field is set, so a constructed ItemApp always holds a non-null
            // app.
            Intrinsics.checkNotNullParameter(supportedApp, "app");
            this.app = supportedApp;
        }

        public final SupportedApp getApp() {
            return app;
        }
    }

    public static final class ItemBank extends SelectPaymentMethodItem {
        public final Bank bank;

        public ItemBank(Bank bank) {
            super(null);
            Intrinsics.checkNotNullParameter(bank, "bank");
            this.bank = bank;
        }

        public final Bank getBank() {
            return this.bank;
        }
    }

    public static final class ItemToken extends SelectPaymentMethodItem {
        public final PaymentToken token;

        public ItemToken(PaymentToken paymentToken) {
            super(null);
            Intrinsics.checkNotNullParameter(paymentToken, "token");
            this.token = paymentToken;
        }

        public final PaymentToken getToken() {
            return token;
        }
    }

    public SelectPaymentMethodItem() {
    }

    /**
     * Every variant calls this overload with super(null). The marker argument is ignored, and it
     * simply runs the no-argument constructor.
     */
    public SelectPaymentMethodItem(DefaultConstructorMarker defaultConstructorMarker) {
        this();
    }
}
