/*
 * Reduces the installment payment form's state: reduce takes a PaymentAction and the current
 * PaymentInstallmentViewState and returns either a new state built by
 * PaymentInstallmentViewState.copy or the current state object itself. Each copy call passes 22
 * field values and a mask with 22 low bits, 4194303 when all are set. The clear bits mark the
 * positions this call supplies, and the placeholder null and false values sit under set bits.
 * reduce first collects the input field types of the current form, which the issue date and expiry
 * date handlers use to count a date or CVV field that is absent from the form as valid. The class
 * holds no fields, so the result depends only on the two arguments.
 */
package payment.installment;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import kotlin.NoWhenBranchMatchedException;
import kotlin.Pair;

import kotlin.collections.CollectionsKt;
import kotlin.collections.CollectionsKt;
import kotlin.collections.CollectionsKt;

import kotlin.jvm.internal.Intrinsics;

import mvp.Store;

import vn.wellaren.paymentsdk.data.model.Bank;
import vn.wellaren.paymentsdk.data.model.CardSetting;
import vn.wellaren.paymentsdk.data.model.InputCardField;
import vn.wellaren.paymentsdk.data.model.InputField;

public final class ViewState implements Store.Reducer {
    
    /**
     * Dispatches on the action with one chained conditional. Field-edit events go to their
     * reduceFor helpers, and navigation singletons get a copy that writes one flag. A fixed list
     * of loading, bank and lifecycle events returns currentState itself, and every remaining
     * action goes to reduceForValidity. Each test matches a single class or singleton, so
     * reordering the branches would not change which one is taken.
     */
    public PaymentInstallmentViewState reduce(
        PaymentAction action,
        PaymentInstallmentViewState currentState
    ) {
        // Null arguments fail here in the Kotlin runtime, before the field list is built.
        Intrinsics.checkNotNullParameter(action, "action");
        Intrinsics.checkNotNullParameter(currentState, "currentState");
        
        // Input field types present in the current form
        Iterable iterable = currentState.inputFields;
        // collectionSizeOrDefault returns the list's size for the initial capacity, or 10 for an
        // Iterable that is not a Collection. This list is built on every call, although only the
        // issue date and expiry date handlers read it.
        ArrayList fieldNames = new ArrayList(CollectionsKt.collectionSizeOrDefault((Iterable<?>) iterable, 10));
        Iterator iterator = iterable.iterator();
        
        while (iterator.hasNext()) {
            // Each element must be an InputCardField, or the cast throws ClassCastException.
            // Duplicate field types are kept, which is harmless because fieldNames is only used
            // with contains.
            InputCardField field = (InputCardField) iterator.next();
            fieldNames.add(field.getInputField());
        }
        
        // Navigation masks: 4190207 clears only bit 12, the expiry date validity, which
        // StepChanged, Submit, Next, Back and Confirm set to false and Close sets to true. 4193279
        // clears only bit 10, the issue date validity, which Refresh and Dismiss set to false and
        // Skip sets to true. 2097151 clears only bit 21, isPaymentInternalSupported, which Done
        // sets to false.
        return (PaymentInstallmentViewState) ((action instanceof PaymentAction.PaymentMethodSelected) 
            ? reduceForPaymentMethodSelected(currentState, (PaymentAction.PaymentMethodSelected) action)
            : (action instanceof PaymentAction.BanksLoaded) 
                ? reduceForBanksLoaded((PaymentAction.BanksLoaded) action, currentState)
                : (action instanceof PaymentAction.FormSubmitted) 
                    ? reduceForFormSubmitted(currentState, (PaymentAction.FormSubmitted) action)
                    : (action instanceof PaymentAction.CardNumberChanged) 
                        ? reduceForCardNumberChanged(currentState, (PaymentAction.CardNumberChanged) action)
                        : (action instanceof PaymentAction.CardHolderNameChanged) 
                            ? reduceForCardHolderNameChanged(currentState, (PaymentAction.CardHolderNameChanged) action) 
                        : (action instanceof PaymentAction.IssueDateChanged) 
                            ? reduceForIssueDateChanged(currentState, (PaymentAction.IssueDateChanged) action, fieldNames)
                            : (action instanceof PaymentAction.ExpiryDateChanged) 
                                ? reduceForExpiryDateChanged(currentState, (PaymentAction.ExpiryDateChanged) action, fieldNames)
                                : (action instanceof PaymentAction.CvvChanged) 
                                    ? reduceForCvvChanged(currentState, (PaymentAction.CvvChanged) action) 
                                : (action instanceof PaymentAction.PeriodChanged) 
                                    ? reduceForPeriodChanged(currentState, (PaymentAction.PeriodChanged) action) 
                                : (action instanceof PaymentAction.PhoneChanged) 
                                    ? reduceForPhoneChanged(currentState, (PaymentAction.PhoneChanged) action) 
                                : (action instanceof PaymentAction.EmailChanged) 
                                    ? reduceForEmailChanged(currentState, (PaymentAction.EmailChanged) action) 
                                : (action instanceof PaymentAction.StepChanged || Intrinsics.areEqual(action, PaymentAction.Submit.INSTANCE) || Intrinsics.areEqual(action, PaymentAction.Next.INSTANCE) || Intrinsics.areEqual(action, PaymentAction.Back.INSTANCE) || Intrinsics.areEqual(action, PaymentAction.Confirm.INSTANCE)) 
                                    ? PaymentInstallmentViewState.copy(currentState, null, null, null, null, null, null, null, null, false, null, false, null, false, null, false, null, null, null, false, null, false, false, 4190207) 
                                    : (Intrinsics.areEqual(action, PaymentAction.Close.INSTANCE)) 
                                        ? PaymentInstallmentViewState.copy(currentState, null, null, null, null, null, null, null, null, false, null, false, null, true, null, false, null, null, null, false, null, false, false, 4190207) 
                                        : (Intrinsics.areEqual(action, PaymentAction.Refresh.INSTANCE) || Intrinsics.areEqual(action, PaymentAction.Dismiss.INSTANCE)) 
                                            ? PaymentInstallmentViewState.copy(currentState, null, null, null, null, null, null, null, null, false, null, false, null, false, null, false, null, null, null, false, null, false, false, 4193279) 
                                            : Intrinsics.areEqual(action, PaymentAction.Skip.INSTANCE) 
                                                ? PaymentInstallmentViewState.copy(currentState, null, null, null, null, null, null, null, null, false, null, true, null, false, null, false, null, null, null, false, null, false, false, 4193279) 
                                                : (action instanceof PaymentAction.Done) 
                                                    ? PaymentInstallmentViewState.copy(currentState, null, null, null, null, null, null, null, null, false, null, false, null, false, null, false, null, null, null, false, null, false, false, 2097151) 
                                                    : (!(action instanceof PaymentAction.BankFeesLoaded) && !(action instanceof PaymentAction.ErrorOccurred) && !(action instanceof PaymentAction.PeriodsLoaded) && !(action instanceof PaymentAction.BankSelected) && !(action instanceof PaymentAction.BankChanged) && !(action instanceof PaymentAction.CardBankChanged) && !Intrinsics.areEqual(action, PaymentAction.Open.INSTANCE) && !Intrinsics.areEqual(action, PaymentAction.Cancel.INSTANCE) && !(action instanceof PaymentAction.BankCardEntered) && !Intrinsics.areEqual(action, PaymentAction.Retry.INSTANCE)) 
                                                        ? reduceForValidity(currentState, action) 
                                                        : currentState);
    }
    
    /**
     * Never returns. Its return type only lets reduceForValidity end with a return statement.
     * NoWhenBranchMatchedException is an unchecked Kotlin runtime exception, and the action
     * argument is not put into it.
     */
    private PaymentInstallmentViewState throwUnhandledActionException(PaymentAction action) {
        throw new NoWhenBranchMatchedException();
    }
    
    private final PaymentInstallmentViewState reduceForPaymentMethodSelected(
        PaymentInstallmentViewState currentState,
        PaymentAction.PaymentMethodSelected action
    ) {
        // A bank is picked only when the method lists exactly one. With zero or several banks,
        // singleBank stays null and inputFields keep the empty list.
        Bank singleBank = (action.paymentMethod.getBanks().size() == 1) ? (Bank) CollectionsKt.first(action.paymentMethod.getBanks()) : null;
        List inputFields = CollectionsKt.emptyList();
        
        List cardSettings = singleBank != null ? singleBank.getCardSettings() : null;
        // Fields are built only when that single bank has exactly one card setting. A null or
        // multi-entry list keeps the empty list of fields.
        if (cardSettings != null && cardSettings.size() == 1) {
            // The card settings are read again from singleBank instead of the local list.
            // singleBank is non-null at this point because cardSettings was non-null.
            CardSetting cardSetting = (CardSetting) CollectionsKt.first(singleBank.getCardSettings());
            // Whether fields are built or not, bit 5 is cleared below. Any fields from an earlier
            // payment method are therefore replaced, by the empty list when there is no single
            // bank or no single setting.
            inputFields = InputCardField.Companion.get(cardSetting.getBankSettings(), cardSetting.getRequiredBankSettings());
        }
        
        // 4194268 equals 4194303 minus 35 (1 + 2 + 32), which clears bits 0, 1 and 5: the order
        // response, the payment method and inputFields.
        return PaymentInstallmentViewState.copy(
            currentState, 
            action.orderResponse, 
            action.paymentMethod, 
            null, null, null, inputFields, null, 
            null, false, null, false, null, false, 
            null, false, null, null, null, false, 
            null, false, false, 4194268
        );
    }
    
    private final PaymentInstallmentViewState reduceForBanksLoaded(
        PaymentAction.BanksLoaded action,
        PaymentInstallmentViewState currentState
    ) {
        // 4194291 equals 4194303 minus 12, which clears bits 2 and 3, so only the bank list and
        // the cache from the action are written.
        return PaymentInstallmentViewState.copy(
            currentState, 
            null, null, 
            action.banks, 
            action.cache, 
            null, null, null, null, 
            false, null, false, null, false, null, 
            false, null, null, null, false, null, 
            false, false, 4194291
        );
    }
    
    private final PaymentInstallmentViewState reduceForFormSubmitted(
        PaymentInstallmentViewState currentState,
        PaymentAction.FormSubmitted action
    ) {
        Pair bankPair = action.bank;
        List inputFields = action.inputFields;
        String period = action.period;
        
        // The bank is read from bankPair through getFirst(). A null pair, or a bank with null periods,
        // leaves periods as an empty list.
        Bank selectedBank = bankPair != null ? (Bank) bankPair.getFirst() : null;
        List periods = (selectedBank != null) ? selectedBank.getPeriods() : null;
        if (periods == null) periods = CollectionsKt.emptyList();
        
        Boolean isPaymentInternalSupported = action.enabled;
        // The unboxing happens only after the null check, so a null enabled cannot throw here.
        boolean isPaymentInternalSupported1 = isPaymentInternalSupported != null 
            ? isPaymentInternalSupported.booleanValue() 
            : currentState.isPaymentInternalSupported;
        
        // 1998799 clears bits 4, 5, 15, 16 and 21: 4194303 minus 1998799 is 2195504, which is
        // 2097152 + 65536 + 32768 + 32 + 16. These bits carry the bank pair, inputFields, period,
        // periods and isPaymentInternalSupported. The pair is written even when null, so a null
        // bank empties the periods and also replaces the stored pair.
        return PaymentInstallmentViewState.copy(
            currentState, 
            null, null, null, null, 
            bankPair, inputFields, 
            null, null, false, null, false, null, 
            false, null, false, period, 
            periods, null, false, null, 
            false, isPaymentInternalSupported1, 1998799
        );
    }
    
    private final PaymentInstallmentViewState reduceForCardNumberChanged(
        PaymentInstallmentViewState currentState,
        PaymentAction.CardNumberChanged action
    ) {
        // 4194239 clears only bit 6. The card number is stored as given, with no check or
        // formatting here.
        return PaymentInstallmentViewState.copy(
            currentState,
            null, null, null, null, null, null, 
            action.cardNumber, 
            null, false, null, false, null, 
            false, null, false, null, null, null, 
            false, null, false, false, 4194239
        );
    }
    
    private final PaymentInstallmentViewState reduceForCardHolderNameChanged(
        PaymentInstallmentViewState currentState,
        PaymentAction.CardHolderNameChanged action
    ) {
        // 4193919 clears bits 7 and 8 (128 + 256): the holder name and its required flag.
        return PaymentInstallmentViewState.copy(
            currentState,
            null, null, null, null, null, null, null, 
            action.name, action.required, null, 
            false, null, false, null, false, 
            null, null, null, false, null, false, 
            false, 4193919
        );
    }
    
    private final PaymentInstallmentViewState reduceForIssueDateChanged(
        PaymentInstallmentViewState currentState,
        PaymentAction.IssueDateChanged action,
        List fieldNames
    ) {
        // 4173311 clears bits 9, 12 and 14 (512 + 4096 + 16384): the issue date text and the
        // expiry and CVV validity flags. A flag whose field type is absent from fieldNames is set
        // to true, and a flag whose field is present is written back unchanged. For example, a
        // form that lists CARD_CVV but not CARD_EXPIRATION_DATE gets an expiry flag of true and
        // keeps its CVV flag.
        return PaymentInstallmentViewState.copy(
            currentState,
            null, null, null, null, null, null, null, 
            null, false, action.issueDate, false, 
            null, !fieldNames.contains(InputField.CARD_EXPIRATION_DATE) 
                ? true 
                : currentState.isExpiryDateValid, 
            null, !fieldNames.contains(InputField.CARD_CVV) 
                ? true 
                : currentState.isCvvValid, 
            null, null, null, false, null, false, 
            false, 4173311
        );
    }
    
    private final PaymentInstallmentViewState reduceForExpiryDateChanged(
        PaymentInstallmentViewState currentState,
        PaymentAction.ExpiryDateChanged action,
        List fieldNames
    ) {
        String expiryDate = action.expiryDate;
        
        // Mirrors the issue date handler: with no CARD_ISSUANCE_DATE field the issue date counts
        // as valid, and otherwise its current flag is kept.
        Object isIssuanceDateValid = !fieldNames.contains(InputField.CARD_ISSUANCE_DATE) 
            ? true 
            : currentState.isIssueDateValid;
        
        // 4191231 clears bits 10 and 11 (1024 + 2048): the issue date validity computed above and
        // the expiry date text. Bit 12, the expiry validity, stays set here; the expiry outcomes
        // in reduceForValidity write it.
        return PaymentInstallmentViewState.copy(
            currentState,
            null, null, null, null, null, null, null, null,
            false, null,
            ((Boolean) isIssuanceDateValid).booleanValue(), expiryDate,
            false, null, false, null, null, null,
            false, null, false, false, 4191231
        );
    }
    
    private final PaymentInstallmentViewState reduceForCvvChanged(
        PaymentInstallmentViewState currentState,
        PaymentAction.CvvChanged action
    ) {
        // 4169727 clears bits 13 and 14: the CVV text, and action.secure in the position that the
        // issue date handler fills from isCvvValid.
        return PaymentInstallmentViewState.copy(
            currentState, null, null, null, null, null, null, null, null, 
            false, null, false, null, false, action.cvv, action.secure, 
            null, null, null, false, null, false, false, 4169727
        );
    }
    
    private final PaymentInstallmentViewState reduceForPeriodChanged(
        PaymentInstallmentViewState currentState,
        PaymentAction.PeriodChanged action
    ) {
        // 4161535 clears only bit 15, the chosen period that FormSubmitted also writes. Bit 16,
        // the list of periods, stays set.
        return PaymentInstallmentViewState.copy(
            currentState, null, null, null, null, null, null, null, null, 
            false, null, false, null, false, null, false, action.period, 
            null, null, false, null, false, false, 4161535
        );
    }
    
    private final PaymentInstallmentViewState reduceForPhoneChanged(
        PaymentInstallmentViewState currentState,
        PaymentAction.PhoneChanged action
    ) {
        // 3801087 clears bits 17 and 18 (131072 + 262144): the phone text and the validity the
        // caller computed. No check is made here.
        return PaymentInstallmentViewState.copy(
            currentState, null, null, null, null, null, null, null, null, 
            false, null, false, null, false, null, false, null, null, 
            action.phone, action.phoneValid, null, false, false, 3801087
        );
    }
    
    private final PaymentInstallmentViewState reduceForEmailChanged(
        PaymentInstallmentViewState currentState,
        PaymentAction.EmailChanged action
    ) {
        // 2621439 clears bits 19 and 20 (524288 + 1048576): the email text and its caller-supplied
        // validity.
        return PaymentInstallmentViewState.copy(
            currentState, null, null, null, null, null, null, null, null, 
            false, null, false, null, false, null, false, null, null, null, 
            false, action.email, action.emailValid, false, 2621439
        );
    }
    
    /**
     * The date checks' outcomes: ExpiryDateCleared marks the expiry date valid and the other
     * expiry outcomes mark it invalid; Valid and Invalid do the same for the issue date. Any other
     * action throws.
     */
    private PaymentInstallmentViewState reduceForValidity(PaymentInstallmentViewState currentState, PaymentAction action) {
        // Uses the same mask 4190207 as the navigation branch in reduce, bit 12 only, but writes
        // true.
        if (Intrinsics.areEqual(action, PaymentAction.ExpiryDateCleared.INSTANCE)) {
            return PaymentInstallmentViewState.copy(currentState, null, null, null, null, null, null, null, null, false, null, false, null, true, null, false, null, null, null, false, null, false, false, 4190207);
        }
        // ExpiryMonthRange is matched by class because it carries a month and has no singleton.
        // The month is not stored in the state.
        if (Intrinsics.areEqual(action, PaymentAction.NoPeriod.INSTANCE) || Intrinsics.areEqual(action, PaymentAction.ExpiryDateInput.INSTANCE)
                || Intrinsics.areEqual(action, PaymentAction.ExpiryDateGreater.INSTANCE) || Intrinsics.areEqual(action, PaymentAction.ExpiryDateGreaterOrEqual.INSTANCE)
                || Intrinsics.areEqual(action, PaymentAction.ExpiryDateLessThanPresent.INSTANCE) || action instanceof PaymentAction.ExpiryMonthRange) {
            return PaymentInstallmentViewState.copy(currentState, null, null, null, null, null, null, null, null, false, null, false, null, false, null, false, null, null, null, false, null, false, false, 4190207);
        }
        // 4193279 writes only bit 10, the issue date validity flag that the expiry date handler
        // reads back.
        if (Intrinsics.areEqual(action, PaymentAction.Valid.INSTANCE)) {
            return PaymentInstallmentViewState.copy(currentState, null, null, null, null, null, null, null, null, false, null, true, null, false, null, false, null, null, null, false, null, false, false, 4193279);
        }
        if (Intrinsics.areEqual(action, PaymentAction.Invalid.INSTANCE)) {
            return PaymentInstallmentViewState.copy(currentState, null, null, null, null, null, null, null, null, false, null, false, null, false, null, false, null, null, null, false, null, false, false, 4193279);
        }
        return throwUnhandledActionException(action);
    }
    
    @Override
    public Object reduce(Object action, Object currentState) {
        // Untyped entry point for Store.Reducer: the casts throw ClassCastException for other
        // types, and the typed overload rejects nulls through checkNotNullParameter.
        return reduce((PaymentAction) action, (PaymentInstallmentViewState) currentState);
    }
    
}
