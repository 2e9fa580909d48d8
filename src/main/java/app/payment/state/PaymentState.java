/*
 * Defines the payment screen states as subclasses of one abstract base. States without arguments
 * are exposed as shared INSTANCE objects, while data states carry the order, methods, banks, fees,
 * tokens, links or error they describe. Many states also implement Availability, and each such
 * class answers isAvailable with a fixed literal that never depends on its fields. Idle, Step,
 * PreOrder, ImageList, PaymentSystemList, BankList and OrderLoaded do not implement it. Required
 * reference arguments go through Intrinsics.checkNotNullParameter, so a null throws at
 * construction rather than later, when a field is read.
 */
package app.payment.state;

import java.util.List;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

import mvp.Availability;

import vn.wellaren.model.Order;
import vn.wellaren.paymentsdk.data.model.Bank;
import vn.wellaren.paymentsdk.data.model.CreatePreOrderResponse;
import vn.wellaren.paymentsdk.data.model.PaymentMethod;
import vn.wellaren.paymentsdk.data.model.PaymentSystemsInfo;
import vn.wellaren.paymentsdk.data.model.PaymentToken;
import vn.wellaren.paymentsdk.data.model.SupportedApp;

public abstract class PaymentState {
    public PaymentState() {
    }

    /**
     * The marker parameter carries no data and is ignored. This overload only forwards to the
     * no-argument constructor; every subclass calls super(null), and with one argument only this
     * overload can match.
     */
    public PaymentState(DefaultConstructorMarker defaultConstructorMarker) {
        this();
    }

    public static final class Idle extends PaymentState {
        /**
         * Shared instance for a state with no fields, so one object can serve every use of it.
         */
        public static final Idle INSTANCE = new Idle();

        public Idle() {
            super(null);
        }
    }

    public static final class Closed extends PaymentState implements Availability {
        public static final Closed INSTANCE = new Closed();

        public Closed() {
            super(null);
        }

        @Override
        public boolean isAvailable() {
            // Returns true, the same answer as Processing, Pending, Confirmed and Completed.
            return true;
        }
    }

    public static final class Empty extends PaymentState implements Availability {
        public static final Empty INSTANCE = new Empty();

        public Empty() {
            super(null);
        }

        @Override
        public boolean isAvailable() {
            // Empty, Rejected, Failed, AmountFee, PercentFee, Installment, AppLink and Failure are
            // the Availability states that answer false; all the others answer true.
            return false;
        }
    }

    public static final class Processing extends PaymentState implements Availability {
        public static final Processing INSTANCE = new Processing();

        public Processing() {
            super(null);
        }

        @Override
        public boolean isAvailable() {
            return true;
        }
    }

    public static final class Pending extends PaymentState implements Availability {
        public static final Pending INSTANCE = new Pending();

        public Pending() {
            super(null);
        }

        @Override
        public boolean isAvailable() {
            return true;
        }
    }

    public static final class Confirmed extends PaymentState implements Availability {
        public static final Confirmed INSTANCE = new Confirmed();

        public Confirmed() {
            super(null);
        }

        @Override
        public boolean isAvailable() {
            return true;
        }
    }

    public static final class Completed extends PaymentState implements Availability {
        public static final Completed INSTANCE = new Completed();

        public Completed() {
            super(null);
        }

        @Override
        public boolean isAvailable() {
            return true;
        }
    }

    public static final class Rejected extends PaymentState implements Availability {
        public static final Rejected INSTANCE = new Rejected();

        public Rejected() {
            super(null);
        }

        @Override
        public boolean isAvailable() {
            return false;
        }
    }

    public static final class Failed extends PaymentState implements Availability {
        public static final Failed INSTANCE = new Failed();

        public Failed() {
            super(null);
        }

        @Override
        public boolean isAvailable() {
            return false;
        }
    }

    public static final class Expired extends PaymentState implements Availability {
        public static final Expired INSTANCE = new Expired();

        public Expired() {
            super(null);
        }

        @Override
        public boolean isAvailable() {
            // Expired answers true, so in isAvailable checks it groups with Completed and
            // Confirmed rather than with Failed and Rejected.
            return true;
        }
    }

    public static final class Step extends PaymentState {
        public final int stepIndex;

        public Step(int stepIndex) {
            super(null);
            // Any int is accepted, including negatives, with no range check here.
            this.stepIndex = stepIndex;
        }
    }

    public static final class PreOrder extends PaymentState {
        public final CreatePreOrderResponse response;
        /**
         * May be null, because only response goes through a null check in this constructor.
         */
        public final vn.wellaren.paymentsdk.data.model.PaymentToken token;

        public PreOrder(CreatePreOrderResponse createPreOrderResponse, vn.wellaren.paymentsdk.data.model.PaymentToken paymentToken) {
            super(null);
            Intrinsics.checkNotNullParameter(createPreOrderResponse, "response");
            this.response = createPreOrderResponse;
            this.token = paymentToken;
        }
    }

    public static final class AmountFee extends PaymentState implements Availability {
        public final String bankName;
        public final double amount;

        public AmountFee() {
            this(null, 0.0d, 3);
        }

        /**
         * Bit 1 of mask replaces bankName with an empty string and bit 2 replaces amount with 0.0.
         * For example, AmountFee(null, 5.0, 1) yields an empty bankName and amount 5.0, while mask
         * 3 ignores both arguments.
         */
        public AmountFee(String str, double d, int mask) {
            this((mask & 1) != 0 ? "" : str, (mask & 2) != 0 ? 0.0d : d);
        }

        public AmountFee(String str, double d) {
            super(null);
            // Still enforced after the mask bridge, so a null bankName with bit 1 cleared throws
            // here.
            Intrinsics.checkNotNullParameter(str, "bankName");
            this.bankName = str;
            this.amount = d;
        }

        @Override
        public boolean isAvailable() {
            return false;
        }
    }

    public static final class PercentFee extends PaymentState implements Availability {
        public final String bankName;
        public final double rate;

        public PercentFee() {
            this(null, 0.0d, 3);
        }

        /**
         * Uses the same mask rule as AmountFee, with bit 2 defaulting rate to 0.0. The no-argument
         * constructor passes mask 3, which builds a state with an empty name and a zero rate.
         */
        public PercentFee(String str, double d, int mask) {
            this((mask & 1) != 0 ? "" : str, (mask & 2) != 0 ? 0.0d : d);
        }

        public PercentFee(String str, double d) {
            super(null);
            Intrinsics.checkNotNullParameter(str, "bankName");
            this.bankName = str;
            this.rate = d;
        }

        @Override
        public boolean isAvailable() {
            return false;
        }
    }

    public static final class Installment extends PaymentState implements Availability {
        public final String bankName;

        public Installment() {
            this(null, null, 3);
        }

        /**
         * Bit 1 defaults bankName and bit 2 defaults period, each to an empty string.
         */
        public Installment(String str, String str2, int mask) {
            this((mask & 1) != 0 ? "" : str, (mask & 2) != 0 ? "" : str2);
        }

        public Installment(String str, String str2) {
            super(null);
            // Both strings must be non-null before the state is built.
            Intrinsics.checkNotNullParameter(str, "bankName");
            Intrinsics.checkNotNullParameter(str2, "period");
            this.bankName = str;
        }

        @Override
        public boolean isAvailable() {
            return false;
        }
    }

    public static final class ImageList extends PaymentState {
        public final List<Object> images;

        public ImageList(List list) {
            super(null);
            Intrinsics.checkNotNullParameter(list, "imageList");
            // The caller's list is stored directly, not copied, so later changes to it show
            // through this state; the other list states do the same.
            this.images = list;
        }
    }

    public static final class PaymentSystemList extends PaymentState {
        public final List<PaymentSystemsInfo> paymentSystems;

        public PaymentSystemList(List list) {
            super(null);
            // Fails fast on null, but an empty list is accepted.
            Intrinsics.checkNotNullParameter(list, "paymentSystems");
            this.paymentSystems = list;
        }
    }

    public static final class BankList extends PaymentState {
        public final List<Bank> banks;

        public BankList(List list) {
            super(null);
            Intrinsics.checkNotNullParameter(list, "banks");
            this.banks = list;
        }
    }

    public static final class TokenMethod extends PaymentState implements Availability {
        public final PaymentMethod paymentMethod;
        public final vn.wellaren.paymentsdk.data.model.PaymentToken token;

        public TokenMethod(PaymentMethod paymentMethod, vn.wellaren.paymentsdk.data.model.PaymentToken paymentToken) {
            super(null);
            Intrinsics.checkNotNullParameter(paymentMethod, "paymentMethod");
            // Both the method and the token are required here, whereas PreOrder lets its token be
            // null.
            Intrinsics.checkNotNullParameter(paymentToken, "token");
            this.paymentMethod = paymentMethod;
            this.token = paymentToken;
        }

        @Override
        public boolean isAvailable() {
            return true;
        }
    }

    public static final class BankMethod extends PaymentState implements Availability {
        public final Bank bank;
        public final PaymentMethod paymentMethod;

        public BankMethod(PaymentMethod paymentMethod, Bank bank) {
            super(null);
            Intrinsics.checkNotNullParameter(paymentMethod, "paymentMethod");
            Intrinsics.checkNotNullParameter(bank, "bank");
            this.paymentMethod = paymentMethod;
            this.bank = bank;
        }

        @Override
        public boolean isAvailable() {
            return true;
        }
    }

    public static final class BankFees extends PaymentState implements Availability {
        /**
         * Raw List with no element type, so readers must cast the entries themselves.
         */
        public final List bankFees;

        public BankFees(List list) {
            super(null);
            Intrinsics.checkNotNullParameter(list, "bankFees");
            this.bankFees = list;
        }

        @Override
        public boolean isAvailable() {
            return true;
        }
    }

    public static final class AppLink extends PaymentState implements Availability {
        public final String appLink;
        public final SupportedApp app;

        public AppLink(SupportedApp supportedApp, String str) {
            super(null);
            Intrinsics.checkNotNullParameter(supportedApp, "app");
            Intrinsics.checkNotNullParameter(str, "appLink");
            this.app = supportedApp;
            this.appLink = str;
        }

        @Override
        public boolean isAvailable() {
            return false;
        }
    }

    public static final class TokenState extends PaymentState implements Availability {
        public final vn.wellaren.paymentsdk.data.model.PaymentToken paymentToken;

        public TokenState(vn.wellaren.paymentsdk.data.model.PaymentToken paymentToken) {
            super(null);
            Intrinsics.checkNotNullParameter(paymentToken, "paymentToken");
            this.paymentToken = paymentToken;
        }

        @Override
        public boolean isAvailable() {
            return true;
        }
    }

    public static final class OrderLoaded extends PaymentState {
        public final List<PaymentMethod> paymentMethods;
        public final int index;
        public final Order order;

        /**
         * order may be null because only paymentMethods is checked. index is stored as given, with
         * no bound check against the list size.
         */
        public OrderLoaded(Order order, List list, int index) {
            super(null);
            Intrinsics.checkNotNullParameter(list, "paymentMethods");
            this.order = order;
            this.paymentMethods = list;
            this.index = index;
        }
    }

    public static final class Failure extends PaymentState implements Availability {
        public final Throwable error;

        public Failure(Throwable th) {
            super(null);
            Intrinsics.checkNotNullParameter(th, "error");
            // Because of the check above, a Failure always carries a non-null Throwable for
            // readers of error.
            this.error = th;
        }

        @Override
        public boolean isAvailable() {
            return false;
        }
    }
}
