/*
 * Holds an immutable snapshot of an installment card payment form: the pre-order, payment method,
 * bank choices, the typed card, holder, date, CVV, period, phone and email values, and validity
 * flags for several of them. Updates go through copy, which builds a new instance from an existing
 * one plus a 22-bit mask that says which fields keep their old value. The masked constructor fills
 * defaults for set bits, and EMPTY is the state with every field at its default. isBankResolved,
 * isCardNumberLengthValid, isCardTypeMismatch and isCardNumberValid read either the selected
 * bank's first card setting or the card number, and isFormValid chains all four. buildCardInfo
 * turns the state into a CardInfo using the same first-setting rule.
 */
package payment.installment;

import kotlin.Pair;

import android.graphics.Bitmap;

import kotlin.collections.CollectionsKt;
import kotlin.collections.CollectionsKt;
import kotlin.collections.CollectionsKt;

import app.payment.ui.CardHelper;
import app.payment.ui.CardValidation;

import kotlin.jvm.internal.Intrinsics;

import android.text.TextUtils;

import kotlin.text.StringsKt;
import kotlin.text.StringsKt;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

import vn.wellaren.paymentsdk.data.model.Bank;
import vn.wellaren.paymentsdk.data.model.CardInfo;
import vn.wellaren.paymentsdk.data.model.CardSetting;
import vn.wellaren.paymentsdk.data.model.CreatePreOrderResponse;
import vn.wellaren.paymentsdk.data.model.InputCardField;
import vn.wellaren.paymentsdk.data.model.InputField;
import vn.wellaren.paymentsdk.data.model.PaymentMethod;

public final class PaymentInstallmentViewState {

    public static final Companion Companion = new Companion();
    /**
     * Shared default state, built once in the static block. Every caller of getEmpty receives this
     * same object, including its single HashMap and periods list.
     */
    public static final PaymentInstallmentViewState EMPTY;
    public final CreatePreOrderResponse orderResponse;
    public final PaymentMethod paymentMethod;
    /**
     * Bank choices, each paired with a bitmap. Within this class, isBankResolved only checks
     * whether the list is empty, and the bitmaps are never read.
     */
    public final List<Pair<Bank, Bitmap>> banks;
    public final HashMap cache;
    /**
     * The chosen bank, or null when nothing is selected. Only its first element is read here. The
     * first entry of that bank's card settings drives the length check, the type check and several
     * CardInfo fields.
     */
    public final Pair<Bank, Bitmap> selectedBank;
    public final List<InputCardField> inputFields;
    /**
     * Compared by raw String length and cut to its first eight characters, so any character kept
     * here counts toward both.
     */
    public final String cardNumber;
    public final String holderName;
    public final boolean isHolderNameValid;
    public final String issueDate;
    public final boolean isIssueDateValid;
    public final String expiryDate;
    public final boolean isExpiryDateValid;
    public final String cvv;
    public final boolean isCvvValid;
    /**
     * The installment period as text. buildCardInfo converts it with Integer.parseInt.
     */
    public final String period;
    public final List<String> periods;
    public final String phone;
    public final boolean isPhoneValid;
    public final String email;
    public final boolean isEmailValid;
    public final boolean isPaymentInternalSupported;

    public static final class Companion {
        /**
         * Returns the shared EMPTY instance, never a new one.
         */
        public final PaymentInstallmentViewState getEmpty() {
            return PaymentInstallmentViewState.EMPTY;
        }
    }

    static {
        // 4194303 is 2^22 - 1, so all 22 mask bits are set. The masked constructor therefore
        // substitutes the default for every field, and the null and false arguments here are never
        // used.
        EMPTY = new PaymentInstallmentViewState(null, null, null, null, null, null, null, null, false, null, false,
                null, false, null, false, null, null, null, false, null, false, false, 4194303);
    }

    public PaymentInstallmentViewState() {
        // Uses the same all-bits mask as EMPTY, so the field values are built the same way. The
        // difference is that this instance gets its own fresh HashMap, ArrayList and
        // PaymentMethod.Unknown objects.
        this(
                null, null, null, null, null, null,
                null, null, false, null, false, null,
                false, null, false, null,
                null, null, false, null,
                false, false,
                4194303
        );
    }

    /**
     * A set bit keeps the existing value from state for that field, and a clear bit takes the
     * passed argument. Bits follow parameter order, from 1 for orderResponse up to 2097152 for
     * isPaymentInternalSupported. Example: mask 4194303 - 64 = 4194239 keeps every field except
     * cardNumber, which takes the new argument. The null checks below run on the merged values, so
     * a clear bit paired with a null non-nullable argument throws.
     */
    public static PaymentInstallmentViewState copy$default(
            PaymentInstallmentViewState state,
            CreatePreOrderResponse orderResponse,
            PaymentMethod paymentMethod,
            List banks,
            HashMap cache,
            Pair selectedBank,
            List inputFields,
            String cardNumber,
            String holderName,
            boolean isHolderNameValid,
            String issueDate,
            boolean isIssueDateValid,
            String expiryDate,
            boolean isExpiryDateValid,
            String cvv,
            boolean isCvvValid,
            String period,
            List periods,
            String phone,
            boolean isPhoneValid,
            String email,
            boolean isEmailValid,
            boolean isPaymentInternalSupported,
            int mask) {
        orderResponse = (mask & 1) != 0 ? state.orderResponse : orderResponse;
        paymentMethod = (mask & 2) != 0 ? state.paymentMethod : paymentMethod;
        banks = (mask & 4) != 0 ? state.banks : banks;
        cache = (mask & 8) != 0 ? state.cache : cache;
        selectedBank = (mask & 16) != 0 ? state.selectedBank : selectedBank;
        inputFields = (mask & 32) != 0 ? state.inputFields : inputFields;
        cardNumber = (mask & 64) != 0 ? state.cardNumber : cardNumber;
        holderName = (mask & 128) != 0 ? state.holderName : holderName;
        isHolderNameValid = (mask & 256) != 0 ? state.isHolderNameValid : isHolderNameValid;
        issueDate = (mask & 512) != 0 ? state.issueDate : issueDate;
        isIssueDateValid = (mask & 1024) != 0 ? state.isIssueDateValid : isIssueDateValid;
        expiryDate = (mask & 2048) != 0 ? state.expiryDate : expiryDate;
        isExpiryDateValid = (mask & 4096) != 0 ? state.isExpiryDateValid : isExpiryDateValid;
        cvv = (mask & 8192) != 0 ? state.cvv : cvv;
        isCvvValid = (mask & 16384) != 0 ? state.isCvvValid : isCvvValid;
        period = (32768 & mask) != 0 ? state.period : period;
        periods = (65536 & mask) != 0 ? state.periods : periods;
        phone = (131072 & mask) != 0 ? state.phone : phone;
        isPhoneValid = (262144 & mask) != 0 ? state.isPhoneValid : isPhoneValid;
        email = (524288 & mask) != 0 ? state.email : email;
        isEmailValid = (1048576 & mask) != 0 ? state.isEmailValid : isEmailValid;
        isPaymentInternalSupported = (mask & 2097152) != 0 ? state.isPaymentInternalSupported
                : isPaymentInternalSupported;

        // Only orderResponse and selectedBank, the two fields whose default is null, are left out
        // of these checkNotNullParameter calls, matching the constructor.
        Intrinsics.checkNotNullParameter(paymentMethod, "paymentMethod");
        Intrinsics.checkNotNullParameter(banks, "banks");
        Intrinsics.checkNotNullParameter(cache, "cache");
        Intrinsics.checkNotNullParameter(inputFields, "inputFields");
        Intrinsics.checkNotNullParameter(cardNumber, "cardNumber");
        Intrinsics.checkNotNullParameter(holderName, "holderName");
        Intrinsics.checkNotNullParameter(issueDate, "issueDate");
        Intrinsics.checkNotNullParameter(expiryDate, "expiryDate");
        Intrinsics.checkNotNullParameter(cvv, "cvv");
        Intrinsics.checkNotNullParameter(period, "period");
        Intrinsics.checkNotNullParameter(periods, "periods");
        Intrinsics.checkNotNullParameter(phone, "phone");
        Intrinsics.checkNotNullParameter(email, "email");

        // The plain constructor repeats the same null checks, so each value is checked twice on
        // this path.
        return new PaymentInstallmentViewState(
                orderResponse, paymentMethod, banks, cache,
                selectedBank, inputFields, cardNumber, holderName,
                isHolderNameValid, issueDate, isIssueDateValid,
                expiryDate, isExpiryDateValid, cvv, isCvvValid,
                period, periods, phone, isPhoneValid,
                email, isEmailValid, isPaymentInternalSupported
        );
    }

    /**
     * copy$default under the name the reducer calls it by.
     */
    public static PaymentInstallmentViewState copy(
            PaymentInstallmentViewState state, CreatePreOrderResponse orderResponse, PaymentMethod paymentMethod,
            List banks, HashMap cache, Pair selectedBank, List inputFields, String cardNumber, String holderName,
            boolean isHolderNameValid, String issueDate, boolean isIssueDateValid, String expiryDate,
            boolean isExpiryDateValid, String cvv, boolean isCvvValid, String period, List periods, String phone,
            boolean isPhoneValid, String email, boolean isEmailValid, boolean isPaymentInternalSupported, int mask) {
        // Passes mask through unchanged, so a set bit here means keep the old value, not use the
        // default as in the masked constructor.
        return copy$default(state, orderResponse, paymentMethod, banks, cache, selectedBank, inputFields, cardNumber,
                holderName, isHolderNameValid, issueDate, isIssueDateValid, expiryDate, isExpiryDateValid, cvv,
                isCvvValid, period, periods, phone, isPhoneValid, email, isEmailValid, isPaymentInternalSupported, mask);
    }

    /**
     * The card number is complete when its length is one the selected bank accepts, as
     * isCardNumberLengthValid checks it.
     */
    public final boolean isCardNumberComplete() {
        return isCardNumberLengthValid();
    }

    /**
     * Only the first card setting of the selected bank is used. With no bank or no setting,
     * bankCode and cardCode become empty strings and bankId and cardType become 0, so a CardInfo
     * is still built from the typed fields.
     */
    public final CardInfo buildCardInfo() {
        CardInfo build;
        CardSetting cardSetting;
        List<CardSetting> cardSettings;
        Pair pair = this.selectedBank;
        Bank bank = pair != null ? (Bank) pair.getFirst() : null;
        // cardSettings is assigned inside the condition. An empty settings list also ends as a
        // null cardSetting, because firstOrNull returns null for it.
        if (bank == null || (cardSettings = bank.getCardSettings()) == null) {
            cardSetting = null;
        } else {
            cardSetting = (CardSetting) CollectionsKt.firstOrNull(cardSettings);
        }
        CardInfo.Builder builder = new CardInfo.Builder();
        String bankCode = bank != null ? bank.getBankCode() : null;
        if (bankCode == null) {
            bankCode = "";
        }
        builder = builder.bankCode(bankCode);
        Long bankId = bank != null ? bank.getBankId() : null;
        builder = builder.bankId(bankId != null ? bankId.longValue() : 0L);
        // Card number, holder name, dates and CVV pass through exactly as stored, with no trimming
        // or reformatting.
        builder = builder.cardNumber(this.cardNumber);
        Integer bankType = cardSetting != null ? cardSetting.getBankType() : null;
        builder = builder.cardType(bankType != null ? bankType.intValue() : 0);
        String cardCode = cardSetting != null ? cardSetting.getCardCode() : null;
        builder = builder.cardCode(cardCode != null ? cardCode : "");
        builder = builder.cardHolderName(this.holderName);
        builder = builder.expirationDate(this.expiryDate);
        builder = builder.issuanceDate(this.issueDate);
        builder = builder.cvv(this.cvv);
        // period must hold a decimal integer. Integer.parseInt throws NumberFormatException for
        // any other text, so a period has to be chosen before this method is called.
        build = builder.period(Integer.parseInt(this.period)).build();
        return build;
    }

    /**
     * Scans inputFields in a single pass and returns the first field whose type is EMAIL. Later
     * duplicates are ignored, and the result is null when nothing matches or the list is empty.
     */
    public final InputCardField findEmailField() {
        Object field;
        Iterator it = inputFields.iterator();
        while (true) {
            if (!it.hasNext()) {
                field = null;
                break;
            }
            field = it.next();
            if (((InputCardField) field).getInputField() == InputField.EMAIL) {
                break;
            }
        }
        return (InputCardField) field;
    }

    /**
     * Same first-match scan as findEmailField, but for PHONE_NO. Returns null when no such field
     * exists.
     */
    public final InputCardField findPhoneField() {
        Object field;
        Iterator it = inputFields.iterator();
        while (true) {
            if (!it.hasNext()) {
                field = null;
                break;
            }
            field = it.next();
            if (((InputCardField) field).getInputField() == InputField.PHONE_NO) {
                break;
            }
        }
        return (InputCardField) field;
    }

    /**
     * Reads the comma-separated lengths from the first card setting of the selected bank, converts
     * them to integers and compares cardNumber.length() against them.
     */
    public final boolean isCardNumberLengthValid() {
        List<CardSetting> cardSettings;
        Pair pair = this.selectedBank;
        Bank bank = pair != null ? (Bank) pair.getFirst() : null;
        CardSetting cardSetting = null;
        if (bank != null && (cardSettings = bank.getCardSettings()) != null) {
            cardSetting = (CardSetting) CollectionsKt.firstOrNull(cardSettings);
        }
        String lastCardNumberLengthList = cardSetting != null ? cardSetting.getCardNumberLength() : null;
        if (lastCardNumberLengthList == null) {
            lastCardNumberLengthList = "";
        }
        // Example: " 16, 19" trims to "16, 19", drops its spaces to become "16,19", and splits
        // into "16" and "19", giving validLengths [16, 19].
        CharSequence trimmed = StringsKt.trim(lastCardNumberLengthList);
        String replacedCardNumberStr = StringsKt.replace(trimmed.toString(), " ", "", false);
        // Kotlin split with limit 0 always returns at least one part. validLengths therefore has
        // at least one entry, and the default branch below is only reached with three or more
        // parts.
        Iterable parts = StringsKt.split(replacedCardNumberStr, new String[]{","}, false, 0);
        // Presized to the number of parts when parts is a Collection, and to 10 otherwise.
        List validLengths = new ArrayList(CollectionsKt.collectionSizeOrDefault(parts, 10));

        for (Object item : parts) {
            String part = (String) item;
            int value = 0;
            try {
                value = Integer.parseInt(part);
            } catch (NumberFormatException ex) {
                // a part that is not a number counts as 0
            }

            validLengths.add(Integer.valueOf(value));
        }

        // one or two configured lengths are checked directly; otherwise 16 or 19 digits are accepted
        switch (validLengths.size()) {
            case 1:
                // Example: validLengths [16] accepts a 16-character number and rejects one of 15
                // or 19 characters.
                if (cardNumber.length() == ((Number) CollectionsKt.first(validLengths)).intValue()) {
                    return true;
                }
                break;
            case 2:
                // Either configured length is enough. Example: with [16, 19], both a 16-character
                // and a 19-character number pass.
                if (cardNumber.length() == ((Number) validLengths.get(0)).intValue()) {
                    return true;
                }
                if (cardNumber.length() == ((Number) validLengths.get(1)).intValue()) {
                    return true;
                }
                break;
            default:
                if (cardNumber.length() == 16) {
                    return true;
                }

                if (cardNumber.length() == 19) {
                    return true;
                }
                break;
        }

        return false;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj){
            return true;
        }
        if(obj instanceof PaymentInstallmentViewState){
            PaymentInstallmentViewState paymentInstallmentViewState = (PaymentInstallmentViewState) obj;
            if(Intrinsics.areEqual(this.orderResponse, paymentInstallmentViewState.orderResponse)
                    && Intrinsics.areEqual(this.paymentMethod, paymentInstallmentViewState.paymentMethod)
                    && Intrinsics.areEqual(this.banks, paymentInstallmentViewState.banks)
                    && Intrinsics.areEqual(this.cache, paymentInstallmentViewState.cache)
                    && Intrinsics.areEqual(this.selectedBank, paymentInstallmentViewState.selectedBank)
                    && Intrinsics.areEqual(this.inputFields, paymentInstallmentViewState.inputFields)
                    && Intrinsics.areEqual(this.cardNumber, paymentInstallmentViewState.cardNumber)
                    && Intrinsics.areEqual(this.holderName, paymentInstallmentViewState.holderName)
                    && this.isHolderNameValid == paymentInstallmentViewState.isHolderNameValid
                    && Intrinsics.areEqual(this.issueDate, paymentInstallmentViewState.issueDate)
                    && this.isIssueDateValid == paymentInstallmentViewState.isIssueDateValid
                    && Intrinsics.areEqual(this.expiryDate, paymentInstallmentViewState.expiryDate)
                    && this.isExpiryDateValid == paymentInstallmentViewState.isExpiryDateValid
                    && Intrinsics.areEqual(this.cvv, paymentInstallmentViewState.cvv)
                    && this.isCvvValid == paymentInstallmentViewState.isCvvValid
                    && Intrinsics.areEqual(this.period, paymentInstallmentViewState.period)
                    && Intrinsics.areEqual(this.periods, paymentInstallmentViewState.periods)
                    && Intrinsics.areEqual(this.phone, paymentInstallmentViewState.phone)
                    && this.isPhoneValid == paymentInstallmentViewState.isPhoneValid
                    && Intrinsics.areEqual(this.email, paymentInstallmentViewState.email)
                    && this.isEmailValid == paymentInstallmentViewState.isEmailValid
                    && this.isPaymentInternalSupported == paymentInstallmentViewState.isPaymentInternalSupported){
                return true;
            }
        }
        return false;
    }

    public final boolean isCardNumberValid() {
        // The number check is delegated entirely to CardValidation; this class adds no rule of its
        // own.
        return CardValidation.INSTANCE.isValid(cardNumber);
    }

    /**
     * Returns the negation of CardHelper.isBannedNumber for the selected bank's first card
     * setting, so true means isBannedNumber returned false. A bank whose card settings list is
     * null or empty passes a null setting.
     */
    public final boolean isCardTypeMismatch() {
        CardHelper cardHelper = CardHelper.INSTANCE;
        String cardNumber = this.cardNumber;
        Pair pair = this.selectedBank;
        if (pair != null) {
            Bank bank = (Bank) pair.getFirst();
            if (bank != null) {
                List<CardSetting> cardSettings = bank.getCardSettings();
                CardSetting cardSetting = null;
                if (cardSettings != null) {
                    cardSetting = (CardSetting) CollectionsKt.firstOrNull(cardSettings);
                }
                return !cardHelper.isBannedNumber(cardNumber, cardSetting);
            }
        }

        // Reached when no bank is selected or the pair holds a null bank; the check then runs with
        // no setting at all.
        return !cardHelper.isBannedNumber(cardNumber, null);
    }

    public final boolean isFormValid() {
        // All four checks must return true. && stops at the first false, so later checks are
        // skipped. For example, an unresolved bank never reaches the length or CardValidation
        // checks.
        return isBankResolved() && isCardNumberLengthValid() && isCardTypeMismatch() && isCardNumberValid();
    }

    @Override
    public int hashCode() {
        CreatePreOrderResponse createPreOrderResponse = this.orderResponse;

        int result = (createPreOrderResponse != null ? createPreOrderResponse.hashCode() : 0) * 31;
        PaymentMethod paymentMethod = this.paymentMethod;

        result = (result + (paymentMethod != null ? paymentMethod.hashCode() : 0)) * 31;
        List list = this.banks;

        result = (result + (list != null ? list.hashCode() : 0)) * 31;
        HashMap hashMap = this.cache;

        result = (result + (hashMap != null ? hashMap.hashCode() : 0)) * 31;
        Pair pair = this.selectedBank;

        result = (result + (pair != null ? pair.hashCode() : 0)) * 31;
        List list2 = this.inputFields;

        result = (result + (list2 != null ? list2.hashCode() : 0)) * 31;
        String str = this.cardNumber;

        result = (result + (str != null ? str.hashCode() : 0)) * 31;
        String str2 = this.holderName;

        result = (result + (str2 != null ? str2.hashCode() : 0)) * 31;
        boolean z = this.isHolderNameValid;
        int i = 1;

        if (z) {
            z = true;
        }
        result = (result + (z ? 1 : 0)) * 31;
        String str3 = this.issueDate;

        result = (result + (str3 != null ? str3.hashCode() : 0)) * 31;
        boolean z2 = this.isIssueDateValid;

        if (z2) {
            z2 = true;
        }
        result = (result + (z2 ? 1 : 0)) * 31;
        String str4 = this.expiryDate;

        result = (result + (str4 != null ? str4.hashCode() : 0)) * 31;
        boolean z3 = this.isExpiryDateValid;

        if (z3) {
            z3 = true;
        }
        result = (result + (z3 ? 1 : 0)) * 31;
        String str5 = this.cvv;

        result = (result + (str5 != null ? str5.hashCode() : 0)) * 31;
        boolean z4 = this.isCvvValid;

        if (z4) {
            z4 = true;
        }
        result = (result + (z4 ? 1 : 0)) * 31;
        String str6 = this.period;

        result = (result + (str6 != null ? str6.hashCode() : 0)) * 31;
        List list3 = this.periods;

        result = (result + (list3 != null ? list3.hashCode() : 0)) * 31;
        String str7 = this.phone;

        result = (result + (str7 != null ? str7.hashCode() : 0)) * 31;
        boolean z5 = this.isPhoneValid;

        if (z5) {
            z5 = true;
        }
        result = (result + (z5 ? 1 : 0)) * 31;
        String str8 = this.email;

        result = (result + (str8 != null ? str8.hashCode() : 0)) * 31;
        boolean z6 = this.isEmailValid;

        if (z6) {
            z6 = true;
        }
        result = (result + (z6 ? 1 : 0)) * 31;
        boolean z7 = this.isPaymentInternalSupported;

        // Leaves i at 1 when isPaymentInternalSupported is true and sets it to 0 otherwise, making
        // it the final unmultiplied term.
        if (!z7) {
            i = z7 ? 1 : 0;
        }

        return result + i;
    }

    /**
     * With a non-empty bank list, the user must have picked a bank. With an empty list, the
     * selected bank's card settings must recognise the card's leading characters instead. Either
     * way, a null selectedBank leads to false.
     */
    public final boolean isBankResolved() {
        if (!banks.isEmpty()) {
            if (this.selectedBank != null) {
                return true;
            }
        } else {
            // without a bank list, a card setting of the selected bank must match the card's first eight digits
            String bin = cardNumber;
            // Only numbers of at least 8 characters are cut, and shorter ones are matched whole.
            // Example: "1234567890123456" gives bin "12345678".
            if (!TextUtils.isEmpty(bin) && bin.length() >= 8) {
                bin = bin.substring(0, 8);
            }

            Bank bank = this.selectedBank != null
                    ? (Bank) this.selectedBank.getFirst()
                    : null;

            List<CardSetting> cs = bank != null
                    ? bank.getCardSettings()
                    : null;

            CardSetting match = null;
            if (cs != null) {
                for (CardSetting setting : cs) {
                    String identifier = setting.getIdentificationNumber();
                    // Case-sensitive substring test: the identifier must contain bin at any
                    // position, so an identifier holding "12345678" matches the example bin. The
                    // first matching setting wins, and a null identifier is skipped.
                    if (identifier != null && StringsKt.contains(identifier, bin, false)) {
                        match = setting;
                        break;
                    }
                }
            }

            if (match != null) {
                return true;
            }
        }

        // Also reached when the bank list is non-empty but no bank is selected, or when no card
        // setting matches.
        return false;
    }

    @Override
    public String toString() {
        // Lists every field in declaration order, using each nested object's own toString.
        return "PaymentInstallmentViewState(orderResponse=" + this.orderResponse + ", paymentMethod=" + this.paymentMethod + ", banks=" + this.banks + ", cache=" + this.cache + ", selectedBank=" + this.selectedBank + ", inputFields=" + this.inputFields + ", cardNumber=" + this.cardNumber + ", holderName=" + this.holderName + ", isHolderNameValid=" + this.isHolderNameValid + ", issueDate=" + this.issueDate + ", isIssueDateValid=" + this.isIssueDateValid + ", expiryDate=" + this.expiryDate + ", isExpiryDateValid=" + this.isExpiryDateValid + ", cvv=" + this.cvv + ", isCvvValid=" + this.isCvvValid + ", period=" + this.period + ", periods=" + this.periods + ", phone=" + this.phone + ", isPhoneValid=" + this.isPhoneValid + ", email=" + this.email + ", isEmailValid=" + this.isEmailValid + ", isPaymentInternalSupported=" + this.isPaymentInternalSupported + ")";
    }

    /**
     * Checks every reference field except orderResponse and selectedBank for null before any
     * assignment, so a failed check throws before any field is set. Lists and the map are stored
     * as passed, with no copy made here, so later changes to those objects by whoever holds them
     * show through this state.
     */
    public PaymentInstallmentViewState(CreatePreOrderResponse orderResponse, PaymentMethod paymentMethod, List banks,
                                       HashMap cache, Pair selectedBank, List inputFields,
                                       String cardNumber, String holderName, boolean isHolderNameValid,
                                       String issueDate, boolean isIssueDateValid, String expiryDate,
                                       boolean isExpiryDateValid, String cvv, boolean isCvvValid,
                                       String period, List periods, String phone, boolean isPhoneValid,
                                       String email, boolean isEmailValid, boolean isPaymentInternalSupported) {

        Intrinsics.checkNotNullParameter(paymentMethod, "paymentMethod");
        Intrinsics.checkNotNullParameter(banks, "banks");
        Intrinsics.checkNotNullParameter(cache, "cache");
        Intrinsics.checkNotNullParameter(inputFields, "inputFields");
        Intrinsics.checkNotNullParameter(cardNumber, "cardNumber");
        Intrinsics.checkNotNullParameter(holderName, "holderName");
        Intrinsics.checkNotNullParameter(issueDate, "issueDate");
        Intrinsics.checkNotNullParameter(expiryDate, "expiryDate");
        Intrinsics.checkNotNullParameter(cvv, "cvv");
        Intrinsics.checkNotNullParameter(period, "period");
        Intrinsics.checkNotNullParameter(periods, "periods");
        Intrinsics.checkNotNullParameter(phone, "phone");
        Intrinsics.checkNotNullParameter(email, "email");

        this.orderResponse = orderResponse;
        this.paymentMethod = paymentMethod;
        this.banks = banks;
        this.cache = cache;
        this.selectedBank = selectedBank;
        this.inputFields = inputFields;
        this.cardNumber = cardNumber;
        this.holderName = holderName;
        this.isHolderNameValid = isHolderNameValid;
        this.issueDate = issueDate;
        this.isIssueDateValid = isIssueDateValid;
        this.expiryDate = expiryDate;
        this.isExpiryDateValid = isExpiryDateValid;
        this.cvv = cvv;
        this.isCvvValid = isCvvValid;
        this.period = period;
        this.periods = periods;
        this.phone = phone;
        this.isPhoneValid = isPhoneValid;
        this.email = email;
        this.isEmailValid = isEmailValid;
        this.isPaymentInternalSupported = isPaymentInternalSupported;
    }
    /**
     * In both this constructor and copy$default, a set bit ignores the argument. Here it is
     * replaced by a default, whereas copy$default replaces it with the existing state's value.
     * Example: mask 64 gives cardNumber the empty default and leaves every other argument as
     * passed.
     */
    public PaymentInstallmentViewState(CreatePreOrderResponse orderResponse,
                                       PaymentMethod paymentMethod,
                                       List banks,
                                       HashMap cache,
                                       Pair selectedBank,
                                       List inputFields,
                                       String cardNumber,
                                       String holderName,
                                       boolean isHolderNameValid,
                                       String issueDate,
                                       boolean isIssueDateValid,
                                       String expiryDate,
                                       boolean isExpiryDateValid,
                                       String cvv,
                                       boolean isCvvValid,
                                       String period,
                                       List periods,
                                       String phone,
                                       boolean isPhoneValid,
                                       String email,
                                       boolean isEmailValid,
                                       boolean isPaymentInternalSupported,
                                       int mask
    ) {
        // Defaults for set bits are null for orderResponse and selectedBank,
        // PaymentMethod.Unknown, an empty list for banks and inputFields, a fresh HashMap and ArrayList
        // for cache and periods, "" for strings and false for flags.
        this(
                (mask & 1) != 0 ? null : orderResponse,
                (mask & 2) != 0 ? new PaymentMethod.Unknown() : paymentMethod,
                (mask & 4) != 0 ? CollectionsKt.emptyList() : banks, (mask & 8) != 0 ? new HashMap() : cache,
                (mask & 16) != 0 ? null : selectedBank, (mask & 32) != 0 ? CollectionsKt.emptyList() : inputFields,
                (mask & 64) != 0 ? "" : cardNumber, (mask & 128) != 0 ? "" : holderName,
                (mask & 256) != 0 ? false : isHolderNameValid, (mask & 512) != 0 ? "" : issueDate,
                (mask & 1024) != 0 ? false : isIssueDateValid, (mask & 2048) != 0 ? "" : expiryDate,
                (mask & 4096) != 0 ? false : isExpiryDateValid, (mask & 8192) != 0 ? "" : cvv,
                (mask & 16384) != 0 ? false : isCvvValid, (32768 & mask) != 0 ? "" : period,
                (65536 & mask) != 0 ? new ArrayList() : periods, (131072 & mask) != 0 ? "" : phone,
                (262144 & mask) != 0 ? false : isPhoneValid, (524288 & mask) != 0 ? "" : email,
                (1048576 & mask) != 0 ? false : isEmailValid, (mask & 2097152) != 0 ? false : isPaymentInternalSupported);
    }
}
