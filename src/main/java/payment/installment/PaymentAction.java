package payment.installment;

import java.util.HashMap;
import java.util.List;

import kotlin.Pair;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;
import mvp.ActionFlag;
import vn.wellaren.paymentsdk.data.model.Bank;
import vn.wellaren.paymentsdk.data.model.CreatePreOrderResponse;
import vn.wellaren.paymentsdk.data.model.PaymentMethod;

/**
 * Base type for every event fed to the installment reducer in ViewState; each nested class is one
 * event. Classes that also implement ActionFlag answer isFinal. StepChanged, Submit, Next, Back,
 * Close, Refresh, Dismiss, Skip, Done and Confirm return true, and all the others return false.
 */
public abstract class PaymentAction {
    public PaymentAction() { }

    /**
     * The g_2 argument is ignored. Subclasses pass null here, so its value never matters.
     */
    public PaymentAction(DefaultConstructorMarker marker) {
        this();
    }

    /**
     * Payload-free singleton, matched against INSTANCE. ViewState returns the state unchanged for
     * it.
     */
    public static final class Open extends PaymentAction implements ActionFlag {
        
        public static final Open INSTANCE = new Open();

        @Override
        public boolean isFinal() {
            return false;
        }
    }

    /**
     * ViewState stores both values in the state and derives the initial input fields from
     * paymentMethod.
     */
    public static final class PaymentMethodSelected extends PaymentAction {
        
        public final PaymentMethod paymentMethod;
        
        public final CreatePreOrderResponse orderResponse;

        public PaymentMethodSelected(PaymentMethod paymentMethod, CreatePreOrderResponse orderResponse) {
            Intrinsics.i(paymentMethod, "paymentMethod");
            Intrinsics.i(orderResponse, "orderResponse");
            super(null);
            this.paymentMethod = paymentMethod;
            this.orderResponse = orderResponse;
        }
    }

    /**
     * Only the bank is kept on the action. ViewState returns the state unchanged for it.
     */
    public static final class BankSelected extends PaymentAction implements ActionFlag {
        
        public final Bank bank;

        public BankSelected(Bank bank, double amount) {
            Intrinsics.i(bank, "bank");
            super(null);
            this.bank = bank;
        }

        @Override
        public boolean isFinal() {
            return false;
        }
    }

    /**
     * ViewState returns the state unchanged for it, so these periods never reach the state through
     * the reducer.
     */
    public static final class PeriodsLoaded extends PaymentAction implements ActionFlag {
        
        public final List periods;

        public PeriodsLoaded(List periods) {
            Intrinsics.checkNotNullParameter(periods, "periods");
            super(null);
            this.periods = periods;
        }

        @Override
        public boolean isFinal() {
            return false;
        }
    }

    /**
     * ViewState copies both banks and cache into the state as given.
     */
    public static final class BanksLoaded extends PaymentAction {
        
        public final List banks;
        
        public final HashMap cache;

        public BanksLoaded(List banks, HashMap cache) {
            Intrinsics.checkNotNullParameter(banks, "banks");
            Intrinsics.checkNotNullParameter(cache, "cache");
            super(null);
            this.banks = banks;
            this.cache = cache;
        }
    }

    /**
     * ViewState returns the state unchanged for it.
     */
    public static final class BankFeesLoaded extends PaymentAction implements ActionFlag {
        
        public final List bankFees;

        public BankFeesLoaded(List bankFees) {
            Intrinsics.checkNotNullParameter(bankFees, "bankFees");
            super(null);
            this.bankFees = bankFees;
        }

        @Override
        public boolean isFinal() {
            return false;
        }
    }

    /**
     * ViewState returns the state unchanged for it, so the error is not recorded in the state by
     * the reducer.
     */
    public static final class ErrorOccurred extends PaymentAction implements ActionFlag {
        
        public final Throwable error;

        public ErrorOccurred(Throwable throwable) {
            Intrinsics.checkNotNullParameter(throwable, "throwable");
            super(null);
            this.error = throwable;
        }

        @Override
        public boolean isFinal() {
            return false;
        }
    }

    /**
     * The bank may be null, and then the reducer sets the periods to the o_2.j() value. A null
     * enabled keeps the current isPaymentInternalSupported. The period is written to the state as
     * given.
     */
    public static final class FormSubmitted extends PaymentAction {
        
        public final Pair bank;
        
        public final List inputFields;
        
        public final Boolean enabled;
        
        public final String period;

        public FormSubmitted(
            Pair bank,
            List inputFields,
            Boolean enabled,
            String period
        ) {
            Intrinsics.checkNotNullParameter(inputFields, "inputFields");
            Intrinsics.checkNotNullParameter(period, "period");
            super(null);
            this.bank = bank;
            this.inputFields = inputFields;
            this.enabled = enabled;
            this.period = period;
        }

        /**
         * Default-mask constructor. Bit 4 replaces enabled with null and bit 8 replaces period
         * with "", and other bits have no effect. For example, i = 12 applies both defaults, and i
         * = 0 passes every argument through.
         */
        public FormSubmitted(Pair pair, List list, Boolean bool, String str, int i) {
            this(pair, list, (i & 4) != 0 ? null : bool, (i & 8) != 0 ? "" : str);
        }
    }

    /**
     * ViewState returns the state unchanged for it.
     */
    public static final class BankChanged extends PaymentAction implements ActionFlag {
        
        public final Bank bank;

        public BankChanged(Bank bank, double amount) {
            Intrinsics.i(bank, "bank");
            super(null);
            this.bank = bank;
        }

        @Override
        public boolean isFinal() {
            return false;
        }
    }

    /**
     * ViewState returns the state unchanged for it.
     */
    public static final class CardBankChanged extends PaymentAction implements ActionFlag {
        
        public final String bankName;
        
        public final String cardNumber;

        public CardBankChanged(String bankName, String cardNumber) {
            Intrinsics.checkNotNullParameter(bankName, "bankName");
            Intrinsics.checkNotNullParameter(cardNumber, "cardNumber");
            super(null);
            this.bankName = bankName;
            this.cardNumber = cardNumber;
        }

        @Override
        public boolean isFinal() {
            return false;
        }
    }

    public static final class CardNumberChanged extends PaymentAction {
        
        public final String cardNumber;

        public CardNumberChanged(String cardNumber) {
            Intrinsics.checkNotNullParameter(cardNumber, "cardNumber");
            super(null);
            this.cardNumber = cardNumber;
        }
    }

    /**
     * The required flag is stored next to the name, in the same copy.
     */
    public static final class CardHolderNameChanged extends PaymentAction {
        
        public final String name;
        public final boolean required;

        public CardHolderNameChanged(String name, boolean required) {
            Intrinsics.checkNotNullParameter(name, "name");
            super(null);
            this.name = name;
            this.required = required;
        }
    }

    public static final class IssueDateChanged extends PaymentAction {
        
        public final String issueDate;

        public IssueDateChanged(String issueDate) {
            Intrinsics.checkNotNullParameter(issueDate, "issueDate");
            super(null);
            this.issueDate = issueDate;
        }
    }

    public static final class ExpiryDateChanged extends PaymentAction {
        
        public final String expiryDate;

        public ExpiryDateChanged(String expiryDate) {
            Intrinsics.checkNotNullParameter(expiryDate, "expiryDate");
            super(null);
            this.expiryDate = expiryDate;
        }
    }

    /**
     * The secure flag is stored next to the cvv, in the same copy.
     */
    public static final class CvvChanged extends PaymentAction {
        
        public final String cvv;
        
        public final boolean secure;

        public CvvChanged(String cvv, boolean secure) {
            Intrinsics.checkNotNullParameter(cvv, "cvv");
            super(null);
            this.cvv = cvv;
            this.secure = secure;
        }
    }

    public static final class PeriodChanged extends PaymentAction {
        
        public final String period;

        public PeriodChanged(String period) {
            Intrinsics.checkNotNullParameter(period, "period");
            super(null);
            this.period = period;
        }
    }

    /**
     * The phone and its validity flag are written together, so they cannot diverge within one
     * reduce.
     */
    public static final class PhoneChanged extends PaymentAction {
        
        public final String phone;
        
        public final boolean phoneValid;

        public PhoneChanged(String phone, boolean phoneValid) {
            Intrinsics.checkNotNullParameter(phone, "phone");
            super(null);
            this.phone = phone;
            this.phoneValid = phoneValid;
        }
    }

    public static final class EmailChanged extends PaymentAction {
        
        public final String email;
        
        public final boolean emailValid;

        public EmailChanged(String email, boolean emailValid) {
            Intrinsics.checkNotNullParameter(email, "email");
            super(null);
            this.email = email;
            this.emailValid = emailValid;
        }
    }

    /**
     * The reducer handles this the same way as Submit, Next, Back and Confirm.
     */
    public static final class StepChanged extends PaymentAction implements ActionFlag {
        
        public final int index;

        public StepChanged(int index) {
            super(null);
            this.index = index;
        }

        @Override
        public boolean isFinal() {
            return true;
        }
    }

    public static final class Submit extends PaymentAction implements ActionFlag {
        
        public static final Submit INSTANCE = new Submit();

        @Override
        public boolean isFinal() {
            return true;
        }
    }

    public static final class Next extends PaymentAction implements ActionFlag {
        
        public static final Next INSTANCE = new Next();

        @Override
        public boolean isFinal() {
            return true;
        }
    }

    public static final class Back extends PaymentAction implements ActionFlag {
        
        public static final Back INSTANCE = new Back();

        @Override
        public boolean isFinal() {
            return true;
        }
    }

    public static final class Close extends PaymentAction implements ActionFlag {
        
        public static final Close INSTANCE = new Close();

        @Override
        public boolean isFinal() {
            return true;
        }
    }

    /**
     * ViewState returns the state unchanged for it.
     */
    public static final class Cancel extends PaymentAction implements ActionFlag {
        
        public static final Cancel INSTANCE = new Cancel();

        @Override
        public boolean isFinal() {
            return false;
        }
    }

    /**
     * ViewState returns the state unchanged for it.
     */
    public static final class BankCardEntered extends PaymentAction implements ActionFlag {
        
        public final String cardNumber;

        public BankCardEntered(String bankCode, String cardNumber) {
            Intrinsics.checkNotNullParameter(bankCode, "bankCode");
            Intrinsics.checkNotNullParameter(cardNumber, "cardNumber");
            super(null);
            this.cardNumber = cardNumber;
        }

        @Override
        public boolean isFinal() {
            return false;
        }
    }

    public static final class Refresh extends PaymentAction implements ActionFlag {
        
        public static final Refresh INSTANCE = new Refresh();

        @Override
        public boolean isFinal() {
            return true;
        }
    }

    public static final class Dismiss extends PaymentAction implements ActionFlag {
        
        public static final Dismiss INSTANCE = new Dismiss();

        @Override
        public boolean isFinal() {
            return true;
        }
    }

    public static final class Skip extends PaymentAction implements ActionFlag {
        
        public static final Skip INSTANCE = new Skip();

        @Override
        public boolean isFinal() {
            return true;
        }
    }

    public static final class Done extends PaymentAction implements ActionFlag {
        
        public static final Done INSTANCE = new Done();

        @Override
        public boolean isFinal() {
            return true;
        }
    }

    /**
     * ViewState returns the state unchanged for it.
     */
    public static final class Retry extends PaymentAction implements ActionFlag {
        
        public static final Retry INSTANCE = new Retry();

        @Override
        public boolean isFinal() {
            return false;
        }
    }

    public static final class Confirm extends PaymentAction implements ActionFlag {
        
        public static final Confirm INSTANCE = new Confirm();

        @Override
        public boolean isFinal() {
            return true;
        }
    }
}
