package payment.installment;

import java.util.HashMap;
import java.util.List;

import kotlin.Pair;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;
import mvp.ActionFlag;
import vn.wellaren.paymentsdk.data.model.Bank;
import vn.wellaren.paymentsdk.data.model.BankFee;
import vn.wellaren.paymentsdk.data.model.CreatePreOrderResponse;
import vn.wellaren.paymentsdk.data.model.PaymentMethod;

/**
 * Base type for every event fed to the installment reducer in ViewState; each nested class is one
 * event. Classes that also implement ActionFlag answer isFinal. StepChanged, Submit, Next, Back,
 * Close, Refresh, Dismiss, Skip, Done and Confirm return true, and all the others return false,
 * except the date checks' outcomes that ViewState.reduceForValidity applies: Valid, Invalid,
 * NoPeriod, ExpiryMonthRange and the ExpiryDate actions.
 */
public abstract class PaymentAction {
    public PaymentAction() { }

    /**
     * The DefaultConstructorMarker argument is ignored. Subclasses pass null here, so its value never matters.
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
            super(null);
            Intrinsics.checkNotNullParameter(paymentMethod, "paymentMethod");
            Intrinsics.checkNotNullParameter(orderResponse, "orderResponse");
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
            super(null);
            Intrinsics.checkNotNullParameter(bank, "bank");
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
        
        public final List<String> periods;

        public PeriodsLoaded(List periods) {
            super(null);
            Intrinsics.checkNotNullParameter(periods, "periods");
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
            super(null);
            Intrinsics.checkNotNullParameter(banks, "banks");
            Intrinsics.checkNotNullParameter(cache, "cache");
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
            super(null);
            Intrinsics.checkNotNullParameter(bankFees, "bankFees");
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
            super(null);
            Intrinsics.checkNotNullParameter(throwable, "throwable");
            this.error = throwable;
        }

        @Override
        public boolean isFinal() {
            return false;
        }
    }

    /**
     * The bank may be null, and then the reducer sets the periods to an empty list. A null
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
            super(null);
            Intrinsics.checkNotNullParameter(inputFields, "inputFields");
            Intrinsics.checkNotNullParameter(period, "period");
            this.bank = bank;
            this.inputFields = inputFields;
            this.enabled = enabled;
            this.period = period;
        }

        /**
         * Default-mask constructor. Bit 4 replaces enabled with null and bit 8 replaces period
         * with "", and other bits have no effect. For example, mask = 12 applies both defaults, and
         * mask = 0 passes every argument through.
         */
        public FormSubmitted(Pair bank, List inputFields, Boolean enabled, String period, int mask) {
            this(bank, inputFields, (mask & 4) != 0 ? null : enabled, (mask & 8) != 0 ? "" : period);
        }
    }

    /**
     * ViewState returns the state unchanged for it.
     */
    public static final class BankChanged extends PaymentAction implements ActionFlag {
        
        public final Bank bank;

        public BankChanged(Bank bank, double amount) {
            super(null);
            Intrinsics.checkNotNullParameter(bank, "bank");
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
            super(null);
            Intrinsics.checkNotNullParameter(bankName, "bankName");
            Intrinsics.checkNotNullParameter(cardNumber, "cardNumber");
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
            super(null);
            Intrinsics.checkNotNullParameter(cardNumber, "cardNumber");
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
            super(null);
            Intrinsics.checkNotNullParameter(name, "name");
            this.name = name;
            this.required = required;
        }
    }

    public static final class IssueDateChanged extends PaymentAction {
        
        public final String issueDate;

        public IssueDateChanged(String issueDate) {
            super(null);
            Intrinsics.checkNotNullParameter(issueDate, "issueDate");
            this.issueDate = issueDate;
        }
    }

    public static final class ExpiryDateChanged extends PaymentAction {
        
        public final String expiryDate;

        public ExpiryDateChanged(String expiryDate) {
            super(null);
            Intrinsics.checkNotNullParameter(expiryDate, "expiryDate");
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
            super(null);
            Intrinsics.checkNotNullParameter(cvv, "cvv");
            this.cvv = cvv;
            this.secure = secure;
        }
    }

    public static final class PeriodChanged extends PaymentAction {
        
        public final String period;

        public PeriodChanged(String period) {
            super(null);
            Intrinsics.checkNotNullParameter(period, "period");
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
            super(null);
            Intrinsics.checkNotNullParameter(phone, "phone");
            this.phone = phone;
            this.phoneValid = phoneValid;
        }
    }

    public static final class EmailChanged extends PaymentAction {
        
        public final String email;
        
        public final boolean emailValid;

        public EmailChanged(String email, boolean emailValid) {
            super(null);
            Intrinsics.checkNotNullParameter(email, "email");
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
            super(null);
            Intrinsics.checkNotNullParameter(bankCode, "bankCode");
            Intrinsics.checkNotNullParameter(cardNumber, "cardNumber");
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

    /**
     * The fees the fee request returned; the form opens checkout with the first one.
     */
    public static final class FeesLoaded extends PaymentAction implements ActionFlag {

        public final List<BankFee> fees;

        public FeesLoaded(List fees) {
            super(null);
            Intrinsics.checkNotNullParameter(fees, "fees");
            this.fees = fees;
        }

        @Override
        public boolean isFinal() {
            return false;
        }
    }

    /**
     * The fee request failed; the form shows the error.
     */
    public static final class BankFeeError extends PaymentAction implements ActionFlag {

        public final Throwable exception;

        public BankFeeError(Throwable throwable) {
            super(null);
            Intrinsics.checkNotNullParameter(throwable, "throwable");
            this.exception = throwable;
        }

        @Override
        public boolean isFinal() {
            return false;
        }
    }

    /**
     * Marks a fee request already asked for, which FeeRequestMapper passes on without asking again.
     */
    public static final class FeeRequested extends PaymentAction implements ActionFlag {

        public static final FeeRequested INSTANCE = new FeeRequested();

        @Override
        public boolean isFinal() {
            return false;
        }
    }

    /**
     * Marks a fee request under way, which FeeRequestMapper passes on without asking again.
     */
    public static final class FeeLoading extends PaymentAction implements ActionFlag {

        public static final FeeLoading INSTANCE = new FeeLoading();

        @Override
        public boolean isFinal() {
            return false;
        }
    }

    /**
     * A load failed; the throwable is not kept.
     */
    public static final class ErrorState extends PaymentAction implements ActionFlag {

        public static final ErrorState INSTANCE = new ErrorState();

        @Override
        public boolean isFinal() {
            return false;
        }
    }

    /**
     * The issue date passed its check. ViewState marks it valid.
     */
    public static final class Valid extends PaymentAction implements ActionFlag {

        public static final Valid INSTANCE = new Valid();

        @Override
        public boolean isFinal() {
            return true;
        }
    }

    /**
     * The issue date failed its check. ViewState marks it invalid.
     */
    public static final class Invalid extends PaymentAction implements ActionFlag {

        public static final Invalid INSTANCE = new Invalid();

        @Override
        public boolean isFinal() {
            return true;
        }
    }

    /**
     * The issue date is shorter than "MM/yy". The form shows the length message.
     */
    public static final class IssueDateInput extends PaymentAction implements ActionFlag {

        public static final IssueDateInput INSTANCE = new IssueDateInput();

        @Override
        public boolean isFinal() {
            return false;
        }
    }

    /**
     * The issue date is complete but not a past month. The form shows the invalid message.
     */
    public static final class IssueDateChecked extends PaymentAction implements ActionFlag {

        public static final IssueDateChecked INSTANCE = new IssueDateChecked();

        @Override
        public boolean isFinal() {
            return false;
        }
    }

    /**
     * The issue date is valid or not asked for. The form clears its message.
     */
    public static final class IssueDateCleared extends PaymentAction implements ActionFlag {

        public static final IssueDateCleared INSTANCE = new IssueDateCleared();

        @Override
        public boolean isFinal() {
            return false;
        }
    }

    /**
     * The expiry date is valid or not asked for. The form clears its message and ViewState marks
     * it valid.
     */
    public static final class ExpiryDateCleared extends PaymentAction implements ActionFlag {

        public static final ExpiryDateCleared INSTANCE = new ExpiryDateCleared();

        @Override
        public boolean isFinal() {
            return true;
        }
    }

    /**
     * No period is chosen yet, so the expiry date cannot be checked. ViewState marks it invalid.
     */
    public static final class NoPeriod extends PaymentAction implements ActionFlag {

        public static final NoPeriod INSTANCE = new NoPeriod();

        @Override
        public boolean isFinal() {
            return true;
        }
    }

    /**
     * The expiry date is incomplete or cannot be read. ViewState marks it invalid.
     */
    public static final class ExpiryDateInput extends PaymentAction implements ActionFlag {

        public static final ExpiryDateInput INSTANCE = new ExpiryDateInput();

        @Override
        public boolean isFinal() {
            return true;
        }
    }

    /**
     * The card expires before the installment period has passed (GREATER_THAN_INSTALLMENT_MONTHS
     * and GREATER_THAN_N_MONTHS). ViewState marks the expiry date invalid.
     */
    public static final class ExpiryDateGreater extends PaymentAction implements ActionFlag {

        public static final ExpiryDateGreater INSTANCE = new ExpiryDateGreater();

        @Override
        public boolean isFinal() {
            return true;
        }
    }

    /**
     * The card expires before the installment period ends
     * (GREATER_THAN_OR_EQUAL_INSTALLMENT_MONTHS). ViewState marks the expiry date invalid.
     */
    public static final class ExpiryDateGreaterOrEqual extends PaymentAction implements ActionFlag {

        public static final ExpiryDateGreaterOrEqual INSTANCE = new ExpiryDateGreaterOrEqual();

        @Override
        public boolean isFinal() {
            return true;
        }
    }

    /**
     * The card has expired. ViewState marks the expiry date invalid.
     */
    public static final class ExpiryDateLessThanPresent extends PaymentAction implements ActionFlag {

        public static final ExpiryDateLessThanPresent INSTANCE = new ExpiryDateLessThanPresent();

        @Override
        public boolean isFinal() {
            return true;
        }
    }

    /**
     * The month of the expiry date is not 1 to 12. ViewState marks the expiry date invalid.
     */
    public static final class ExpiryMonthRange extends PaymentAction implements ActionFlag {

        public final int month;

        public ExpiryMonthRange(int month) {
            super(null);
            this.month = month;
        }

        @Override
        public boolean isFinal() {
            return true;
        }
    }

    /**
     * The card number matches no bank of the form.
     */
    public static final class CardNotSupported extends PaymentAction implements ActionFlag {

        public static final CardNotSupported INSTANCE = new CardNotSupported();

        @Override
        public boolean isFinal() {
            return false;
        }
    }

    /**
     * The card number has a valid length but fails the card number check.
     */
    public static final class CardNumberIncorrect extends PaymentAction implements ActionFlag {

        public static final CardNumberIncorrect INSTANCE = new CardNumberIncorrect();

        @Override
        public boolean isFinal() {
            return false;
        }
    }

    /**
     * The card number starts with a prefix the bank refuses; message is that prefix.
     */
    public static final class CardNumberFormat extends PaymentAction implements ActionFlag {

        public final String message;

        public CardNumberFormat(String message) {
            super(null);
            Intrinsics.checkNotNullParameter(message, "message");
            this.message = message;
        }

        @Override
        public boolean isFinal() {
            return false;
        }
    }

    /**
     * The card number is longer than the bank allows: first and second are the shortest and the
     * longest length it accepts.
     */
    public static final class CardNumberLength extends PaymentAction implements ActionFlag {

        public final int first;

        public final int second;

        public CardNumberLength(int first, int second) {
            super(null);
            this.first = first;
            this.second = second;
        }

        @Override
        public boolean isFinal() {
            return false;
        }
    }

    /**
     * The card's bank does not take installments for an amount this low.
     */
    public static final class BankMinAmount extends PaymentAction implements ActionFlag {

        public final Bank bank;

        public BankMinAmount(Bank bank) {
            super(null);
            Intrinsics.checkNotNullParameter(bank, "bank");
            this.bank = bank;
        }

        @Override
        public boolean isFinal() {
            return false;
        }
    }

    /**
     * The card's bank does not take installments for an amount this high.
     */
    public static final class BankMaxAmount extends PaymentAction implements ActionFlag {

        public final Bank bank;

        public BankMaxAmount(Bank bank) {
            super(null);
            Intrinsics.checkNotNullParameter(bank, "bank");
            this.bank = bank;
        }

        @Override
        public boolean isFinal() {
            return false;
        }
    }
}
