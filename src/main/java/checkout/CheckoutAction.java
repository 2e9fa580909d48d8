/*
 * Defines every message CheckoutReducer consumes, one nested subclass per kind, each carrying only
 * the values it reports. The reducer tells them apart with instanceof, so a subclass is always
 * handled like its parent, which is how the last five subclasses get their behaviour. Classes
 * implementing Effect also answer updatesState: BitmapLoaded (with BankLogoLoaded), BankSelected
 * and SetCompleted answer true and have reducer branches that build a new state, while every
 * Effect answering false falls into the reducer's branch that returns the state unchanged.
 * Constructors reject null object payloads through Intrinsics checks, except BitmapLoaded's bitmap
 * and BankSelected's bank.
 */
package checkout;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

import android.graphics.Bitmap;

import app.payment.PreOrderMethod;

import java.util.HashMap;
import java.util.List;

import mvp.Effect;

import vn.wellaren.paymentsdk.data.model.Bank;
import vn.wellaren.paymentsdk.data.model.BankFee;
import vn.wellaren.paymentsdk.data.model.InputCardField;

public abstract class CheckoutAction {

    public CheckoutAction() {
    }

    /**
     * Every subclass reaches the no-argument constructor through this one by passing null; the
     * marker argument is never read.
     */
    public CheckoutAction(DefaultConstructorMarker constructor) {
        this();
    }

    /**
     * Left open; BankLogoLoaded extends it and shares its reducer branch, which keeps a
     * BitmapFromAction over the whole action instead of the bitmap itself.
     */
    public static class BitmapLoaded extends CheckoutAction implements Effect {

        public final Bitmap bitmap;

        /**
         * The bitmap is not null-checked, so a null bitmap passes through to the state's bitmap
         * supplier.
         */
        public BitmapLoaded(Bitmap data) {
            super(null);
            this.bitmap = data;
        }

        @Override
        public boolean updatesState() {
            return true;
        }
    }

    public static final class BanksLoaded extends CheckoutAction {

        /**
         * The reducer writes banks and cache into state together in one copy, leaving every other
         * value as it was.
         */
        public final List banks;

        public final HashMap cache;

        /**
         * Both arguments must be non-null; an empty list or empty map is accepted.
         */
        public BanksLoaded(List data, HashMap changes) {
            super(null);
            Intrinsics.checkNotNullParameter(data, "banks");
            Intrinsics.checkNotNullParameter(changes, "cache");
            this.banks = data;
            this.cache = changes;
        }
    }

    public static final class BankSelected extends CheckoutAction implements Effect {

        /**
         * May be null, since only inputFields is checked; the reducer reads it lazily through
         * BankFromAction.
         */
        public final Bank bank;

        /**
         * The reducer stores these as the new input fields and keeps the current verified flag
         * only when they match the fields already in state.
         */
        public final List<InputCardField> inputFields;

        public BankSelected(Bank bank, List fields) {
            super(null);
            Intrinsics.checkNotNullParameter(fields, "inputFields");
            this.bank = bank;
            this.inputFields = fields;
        }

        @Override
        public boolean updatesState() {
            return true;
        }
    }

    public static final class LoadingChanged extends CheckoutAction {

        /**
         * The reducer writes this and, in the same copy, resets the processing flag to false.
         */
        public final boolean loading;

        public LoadingChanged(boolean value) {
            super(null);
            this.loading = value;
        }
    }

    public static final class ProcessingChanged extends CheckoutAction {

        /**
         * Changes only the processing flag, the same value LoadingChanged resets; loading is left
         * as it is.
         */
        public final boolean processing;

        public ProcessingChanged(boolean value) {
            super(null);
            this.processing = value;
        }
    }

    public static final class CardNumberChanged extends CheckoutAction {

        /**
         * Stored as typed; nothing here checks its length or digits.
         */
        public final String cardNumber;

        public CardNumberChanged(String value) {
            super(null);
            Intrinsics.checkNotNullParameter(value, "cardNumber");
            this.cardNumber = value;
        }
    }

    public static final class NameChanged extends CheckoutAction {

        public final String name;

        public NameChanged(String value) {
            super(null);
            Intrinsics.checkNotNullParameter(value, "name");
            this.name = value;
        }
    }

    public static class ExpiryChanged extends CheckoutAction {

        /**
         * The reducer writes this only into a WithExpiry state; a WithCvv state comes back
         * unchanged and a state of any other type throws NoWhenBranchMatchedException.
         */
        public final String expiry;

        public ExpiryChanged(String value) {
            super(null);
            // A null value fails with the parameter named 'date', not 'expiry'.
            Intrinsics.checkNotNullParameter(value, "date");
            this.expiry = value;
        }
    }

    public static final class IssueDateChanged extends CheckoutAction {

        /**
         * Unlike ExpiryChanged, the reducer writes this through the common copy, so it applies to
         * every state subtype.
         */
        public final String issueDate;

        public IssueDateChanged(String value) {
            super(null);
            // Uses the same 'date' label as ExpiryChanged, so a null failure names the same
            // parameter for both actions.
            Intrinsics.checkNotNullParameter(value, "date");
            this.issueDate = value;
        }
    }

    public static final class PhoneChanged extends CheckoutAction {

        public final String phone;

        public PhoneChanged(String value) {
            super(null);
            Intrinsics.checkNotNullParameter(value, "phone");
            this.phone = value;
        }
    }

    public static final class EmailChanged extends CheckoutAction {

        public final String email;

        public EmailChanged(String value) {
            super(null);
            // A null value fails with the parameter named 'mail'.
            Intrinsics.checkNotNullParameter(value, "mail");
            this.email = value;
        }
    }

    public static class CvvChanged extends CheckoutAction {

        /**
         * The reducer writes this only into a WithCvv state; a WithExpiry state comes back
         * unchanged and any other state type throws NoWhenBranchMatchedException.
         */
        public final String cvv;

        public CvvChanged(String value) {
            super(null);
            Intrinsics.checkNotNullParameter(value, "cvv");
            this.cvv = value;
        }
    }

    public static final class TempWrapperLoaded extends CheckoutAction {

        /**
         * The reducer reads its method's bank list: exactly one bank becomes the selected bank,
         * and that bank's card setting, when there is exactly one, yields the input fields.
         */
        public final PreOrderMethod wrapper;

        public TempWrapperLoaded(PreOrderMethod data) {
            super(null);
            Intrinsics.checkNotNullParameter(data, "tempWrapper");
            this.wrapper = data;
        }
    }

    public static final class ResetAction extends CheckoutAction implements Effect {

        /**
         * The reducer matches this action only by equality with INSTANCE and equals is not
         * overridden here, so INSTANCE is the object to dispatch; a separately constructed
         * ResetAction would not match.
         */
        public static final ResetAction INSTANCE = new ResetAction();

        public ResetAction() {
            super(null);
        }

        @Override
        public boolean updatesState() {
            return false;
        }
    }

    public static final class ClearAction extends CheckoutAction implements Effect {

        /**
         * Same rule as ResetAction: the reducer matches only INSTANCE, by equality.
         */
        public static final ClearAction INSTANCE = new ClearAction();

        public ClearAction() {
            super(null);
        }

        @Override
        public boolean updatesState() {
            return false;
        }
    }

    public static final class BankAndCardSet extends CheckoutAction implements Effect {

        /**
         * The reducer reads neither field; the state is returned unchanged for this action.
         */
        public final String bankCode;

        public final String cardNumber;

        public BankAndCardSet(String bankCode, String cardNumber) {
            super(null);
            Intrinsics.checkNotNullParameter(bankCode, "bankCode");
            Intrinsics.checkNotNullParameter(cardNumber, "cardNumber");
            this.bankCode = bankCode;
            this.cardNumber = cardNumber;
        }

        @Override
        public boolean updatesState() {
            return false;
        }
    }

    public static class CardNumberEntered extends CheckoutAction implements Effect {

        /**
         * Left open; CardNumberInvalid extends it, and the reducer leaves the state unchanged for
         * both.
         */
        public final String cardNumber;

        public CardNumberEntered(String cardNumber) {
            super(null);
            Intrinsics.checkNotNullParameter(cardNumber, "cardNumber");
            this.cardNumber = cardNumber;
        }

        @Override
        public boolean updatesState() {
            return false;
        }
    }

    public static final class InputFieldsLoaded extends CheckoutAction {

        /**
         * The reducer writes enabled into the same state slot that SetCompleted.completed writes,
         * so whichever of the two is reduced last decides that value.
         */
        public final List inputFields;

        public final boolean enabled;

        public InputFieldsLoaded(List fields, boolean flag) {
            super(null);
            Intrinsics.checkNotNullParameter(fields, "inputFields");
            this.inputFields = fields;
            this.enabled = flag;
        }
    }

    public static final class BankFeesLoaded extends CheckoutAction implements Effect {

        /**
         * The reducer does not read this list; the state comes back unchanged.
         */
        public final List<BankFee> bankFees;

        public BankFeesLoaded(List data) {
            super(null);
            Intrinsics.checkNotNullParameter(data, "bankFees");
            this.bankFees = data;
        }

        @Override
        public boolean updatesState() {
            return false;
        }
    }

    public static final class ErrorOccurred extends CheckoutAction implements Effect {

        /**
         * Not read by the reducer, which returns the state unchanged for this action.
         */
        public final Throwable error;

        public ErrorOccurred(Throwable throwable) {
            super(null);
            Intrinsics.checkNotNullParameter(throwable, "throwable");
            this.error = throwable;
        }

        @Override
        public boolean updatesState() {
            return false;
        }
    }

    public static final class SetSubmitting extends CheckoutAction implements Effect {

        public final boolean submitting;

        public SetSubmitting(boolean flag) {
            super(null);
            this.submitting = flag;
        }

        @Override
        public boolean updatesState() {
            return false;
        }
    }

    public static class SelectionChanged extends CheckoutAction implements Effect {

        /**
         * Left open; the reducer leaves state unchanged for this action and for its subclass
         * IssueDateValidated.
         */
        public final boolean selected;

        public final int index;

        public SelectionChanged(boolean isSelected, int position) {
            super(null);
            this.selected = isSelected;
            this.index = position;
        }

        @Override
        public boolean updatesState() {
            return false;
        }
    }

    public static final class FocusChanged extends CheckoutAction implements Effect {

        public final boolean focused;

        /**
         * Not range-checked here; the reducer does not read it.
         */
        public final int position;

        public FocusChanged(boolean isFocused, int position) {
            super(null);
            this.focused = isFocused;
            this.position = position;
        }

        @Override
        public boolean updatesState() {
            return false;
        }
    }

    public static final class SetChecked extends CheckoutAction implements Effect {

        public final boolean checked;

        public SetChecked(boolean flag) {
            super(null);
            this.checked = flag;
        }

        @Override
        public boolean updatesState() {
            return false;
        }
    }

    public static final class SetRemember extends CheckoutAction implements Effect {

        public final boolean remember;

        public SetRemember(boolean flag) {
            super(null);
            this.remember = flag;
        }

        @Override
        public boolean updatesState() {
            return false;
        }
    }

    public static final class SetAgreed extends CheckoutAction implements Effect {

        public final boolean agreed;

        public SetAgreed(boolean flag) {
            super(null);
            this.agreed = flag;
        }

        @Override
        public boolean updatesState() {
            return false;
        }
    }

    public static final class SetVerified extends CheckoutAction {

        /**
         * The reducer writes this to the same verified slot that BankSelected recomputes from the
         * field lists.
         */
        public final boolean verified;

        public SetVerified(boolean verified) {
            super(null);
            this.verified = verified;
        }
    }

    public static final class SetCompleted extends CheckoutAction implements Effect {

        /**
         * Shares its state slot with InputFieldsLoaded.enabled, and the reducer writes only that
         * slot for this action.
         */
        public final boolean completed;

        public SetCompleted(boolean flag) {
            super(null);
            this.completed = flag;
        }

        @Override
        public boolean updatesState() {
            return true;
        }
    }

    public static final class SubmitAction extends CheckoutAction implements Effect {

        /**
         * Matched by the reducer only through equality with INSTANCE, like ResetAction and
         * ClearAction.
         */
        public static final SubmitAction INSTANCE = new SubmitAction();

        public SubmitAction() {
            super(null);
        }

        @Override
        public boolean updatesState() {
            return false;
        }
    }

    /**
     * The issue date check's result: the same action as SelectionChanged, whose index carries the
     * message resource id (-1 when the date is valid).
     */
    public static final class IssueDateValidated extends SelectionChanged {

        /**
         * No check here ties isValid to messageResId; the reducer ignores both and returns the
         * state unchanged.
         */
        public IssueDateValidated(boolean isValid, int messageResId) {
            super(isValid, messageResId);
        }
    }

    /**
     * The logo of the single bank in the list: handled as BitmapLoaded.
     */
    public static final class BankLogoLoaded extends BitmapLoaded {

        /**
         * Inherits updatesState returning true, and the reducer stores a BitmapFromAction over
         * this action.
         */
        public BankLogoLoaded(Bitmap bitmap) {
            super(bitmap);
        }
    }

    /**
     * A number the domestic form refuses (it starts with 3, 4 or 5). It carries the refused
     * prefix and is shown like CardNumberEntered.
     */
    public static final class CardNumberInvalid extends CardNumberEntered {

        /**
         * The reducer leaves the state unchanged for this action, as for its parent.
         */
        public CardNumberInvalid(String prefix) {
            super(prefix);
        }
    }

    /**
     * The credit form's CVV as typed: reduced as CvvChanged.
     */
    public static final class UpdateCreditCvv extends CvvChanged {

        /**
         * Being a CvvChanged, the value is written only when the current state is a WithCvv; any
         * other type throws unless it is a WithExpiry.
         */
        public UpdateCreditCvv(String cvv) {
            super(cvv);
        }
    }

    /**
     * The domestic form's issue date as typed: reduced as ExpiryChanged, which writes the domestic
     * form's own date slot (IssueDateChanged writes the expiry date both forms share).
     */
    public static final class UpdateIssueDate extends ExpiryChanged {

        /**
         * A null value fails naming 'date', and a WithCvv state is returned unchanged.
         */
        public UpdateIssueDate(String issueDate) {
            super(issueDate);
        }
    }
}
