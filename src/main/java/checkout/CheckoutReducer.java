/*
 * Turns each CheckoutAction into the next CardInfoState, keeping the current value of every slot
 * an action does not set. Most branches use CardInfoState.copy$default, whose fifteen arguments
 * after the state are counted here as positions 1 to 15; mask bit n-1 set keeps position n's
 * current value and a clear bit takes the argument, so 32767 keeps all fifteen. The bank and
 * bitmap are stored as Function0 suppliers wrapping the action or value. Expiry and CVV edits use
 * the copyWith of the WithExpiry or WithCvv subtype, actions that only act as effects return the
 * state untouched, and any other action class throws NoWhenBranchMatchedException.
 */
package checkout;

import kotlin.NoWhenBranchMatchedException;

import kotlin.collections.CollectionsKt;
import kotlin.collections.CollectionsKt;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;

import app.payment.PreOrderMethod;

import mvp.Store;

import java.util.List;

import vn.wellaren.paymentsdk.data.model.Bank;
import vn.wellaren.paymentsdk.data.model.CardSetting;
import vn.wellaren.paymentsdk.data.model.InputCardField;

public final class CheckoutReducer implements Store.Reducer {

    /**
     * Tests the action with instanceof in a fixed order, so a subclass takes its parent's branch;
     * the ExpiryChanged and CvvChanged branches may return from inside.
     */
    public CardInfoState reduce(CheckoutAction action, CardInfoState currentState) {
        Intrinsics.checkNotNullParameter(action, "action");
        Intrinsics.checkNotNullParameter(currentState, "currentState");
        CardInfoState result;

        if (action instanceof CheckoutAction.TempWrapperLoaded) {
            CheckoutAction.TempWrapperLoaded tempWrapper = (CheckoutAction.TempWrapperLoaded) action;

            // Exactly one bank yields that bank; zero or several give null. Example: a method with
            // two banks leaves singleBank null, the provider then supplies null and the input
            // fields end up empty.
            Bank singleBank = (tempWrapper.wrapper.method.getBanks().size() == 1)
                    ? (Bank) CollectionsKt.first(tempWrapper.wrapper.method.getBanks())
                    : null;

            PreOrderMethod wrapper = tempWrapper.wrapper;

            // State keeps this supplier at position 4, not the bank itself.
            Function0 bankProvider = new BankProvider(singleBank);

            List inputFields;

            // Fields are built only for a single bank with exactly one card setting. Any other
            // case, including a null settings list, falls back to an empty list.
            if ((singleBank != null)
                    && (singleBank.getCardSettings() != null)
                    && (singleBank.getCardSettings().size() == 1)
            ) {
                // Both lists come from the one card setting: its bank settings and its required
                // bank settings.
                inputFields = InputCardField.Companion.get(
                        ((CardSetting) CollectionsKt.first(singleBank.getCardSettings())).getBankSettings(),
                        ((CardSetting) CollectionsKt.first(singleBank.getCardSettings())).getRequiredBankSettings()
                );
            } else {
                inputFields = CollectionsKt.emptyList();
            }

            // 32767 - 32246 = 521 = 1 + 8 + 512 clears bits 0, 3 and 9, so positions 1, 4 and 10
            // take the wrapper, the provider and the fields.
            result = CardInfoState.copy$default(
                    currentState,
                    wrapper,
                    null,
                    null,
                    bankProvider,
                    null,
                    null,
                    null,
                    null,
                    null,
                    inputFields,
                    null,
                    null,
                    null,
                    null,
                    null,
                    32246,
                    null
            );
        } else if (action instanceof CheckoutAction.BanksLoaded) {
            CheckoutAction.BanksLoaded banksLoaded = (CheckoutAction.BanksLoaded) action;

            // 32767 - 32761 = 6 clears bits 1 and 2, so only banks (position 2) and cache
            // (position 3) change.
            result = CardInfoState.copy$default(
                    currentState,
                    null,
                    banksLoaded.banks,
                    banksLoaded.cache,
                    null,
                    null,
                    null,
                    null,
                    null,
                    null,
                    null,
                    null,
                    null,
                    null,
                    null,
                    null,
                    32761,
                    null
            );
        } else if (action instanceof CheckoutAction.BankSelected) {
            // Wraps the whole action; the bank is read from it only when the supplier is invoked.
            Function0 bankProvider = new BankFromAction(action);
            List fieldsList = ((CheckoutAction.BankSelected) action).inputFields;
            // When PaymentUtilsKt.assertEquals accepts the new field list against the current one,
            // the current verified flag is kept; otherwise it becomes false. Example: selecting a
            // bank whose fields differ leaves a verified state unverified.
            boolean disableSwitches = payment2.PaymentRepository.PaymentUtilsKt.assertEquals(fieldsList, currentState.getInputFields())
                    ? currentState.isVerified()
                    : false;

            // 32767 - 30199 = 2568 = 8 + 512 + 2048 clears bits 3, 9 and 11: provider to position
            // 4, fields to 10, verified flag to 12.
            result = CardInfoState.copy$default(
                    currentState,
                    null,
                    null,
                    null,
                    bankProvider,
                    null,
                    null,
                    null,
                    null,
                    null,
                    fieldsList,
                    null,
                    disableSwitches,
                    null,
                    null,
                    null,
                    30199,
                    null
            );
        } else if (action instanceof CheckoutAction.CardNumberChanged) {
            // 32767 - 32751 = 16 clears bit 4, writing only the card number at position 5.
            result = CardInfoState.copy$default(
                    currentState,
                    null,
                    null,
                    null,
                    null,
                    ((CheckoutAction.CardNumberChanged) action).cardNumber,
                    null,
                    null,
                    null,
                    null,
                    null,
                    null,
                    null,
                    null,
                    null,
                    null,
                    32751,
                    null
            );
        } else if (action instanceof CheckoutAction.InputFieldsLoaded) {
            CheckoutAction.InputFieldsLoaded inputFieldsLoaded = (CheckoutAction.InputFieldsLoaded) action;

            // 32767 - 15871 = 16896 = 512 + 16384 clears bits 9 and 14: fields to position 10 and
            // enabled to position 15, the slot SetCompleted also writes.
            result = CardInfoState.copy$default(
                    currentState,
                    null,
                    null,
                    null,
                    null,
                    null,
                    null,
                    null,
                    null,
                    null,
                    inputFieldsLoaded.inputFields,
                    null,
                    null,
                    null,
                    null,
                    inputFieldsLoaded.enabled,
                    15871,
                    null
            );
        } else if (action instanceof CheckoutAction.NameChanged) {
            // 32767 - 32735 = 32 clears bit 5, writing only the name at position 6.
            result = CardInfoState.copy$default(
                    currentState,
                    null,
                    null,
                    null,
                    null,
                    null,
                    ((CheckoutAction.NameChanged) action).name,
                    null,
                    null,
                    null,
                    null,
                    null,
                    null,
                    null,
                    null,
                    null,
                    32735,
                    null
            );
        } else if (action instanceof CheckoutAction.ExpiryChanged) {
            if (currentState instanceof CardInfoState.WithExpiry) {
                // Mask 32767 keeps positions 1 to 15, so the nulls and false flags passed are
                // ignored and only the trailing expiry argument, which no mask bit covers,
                // changes.
                result = CardInfoState.WithExpiry.copyWith(
                        (CardInfoState.WithExpiry) currentState,
                        null,
                        null,
                        null,
                        null,
                        null,
                        null,
                        null,
                        null,
                        null,
                        null,
                        null,
                        false,
                        false,
                        false,
                        false,
                        ((CheckoutAction.ExpiryChanged) action).expiry,
                        32767
                );
                return result;
            }

            // A WithCvv state has no expiry slot and comes back unchanged; a state of neither
            // subtype throws.
            if (!(currentState instanceof CardInfoState.WithCvv)) {
                throw new NoWhenBranchMatchedException();
            }

            result = currentState;
        } else if (action instanceof CheckoutAction.IssueDateChanged) {
            // 32767 - 32703 = 64 clears only bit 6, writing position 7 for every state subtype.
            result = CardInfoState.copy$default(
                    currentState,
                    null,
                    null,
                    null,
                    null,
                    null,
                    null,
                    ((CheckoutAction.IssueDateChanged) action).issueDate,
                    null,
                    null,
                    null,
                    null,
                    null,
                    null,
                    null,
                    null,
                    32703,
                    null
            );
        } else if (action instanceof CheckoutAction.PhoneChanged) {
            // 32767 - 32639 = 128 clears bit 7: the phone goes to position 8.
            result = CardInfoState.copy$default(
                    currentState,
                    null,
                    null,
                    null,
                    null,
                    null,
                    null,
                    null,
                    ((CheckoutAction.PhoneChanged) action).phone,
                    null,
                    null,
                    null,
                    null,
                    null,
                    null,
                    null,
                    32639,
                    null
            );
        } else if (action instanceof CheckoutAction.EmailChanged) {
            // 32767 - 32511 = 256 clears bit 8: the email goes to position 9.
            result = CardInfoState.copy$default(
                    currentState,
                    null,
                    null,
                    null,
                    null,
                    null,
                    null,
                    null,
                    null,
                    ((CheckoutAction.EmailChanged) action).email,
                    null,
                    null,
                    null,
                    null,
                    null,
                    null,
                    32511,
                    null
            );
        } else {
            if (action instanceof CheckoutAction.CvvChanged) {
                // Mirror of the expiry branch: a WithExpiry state comes back unchanged, a WithCvv
                // state gets the CVV, and any other type throws.
                if (!(currentState instanceof CardInfoState.WithExpiry)) {
                    if (!(currentState instanceof CardInfoState.WithCvv)) {
                        throw new NoWhenBranchMatchedException();
                    }

                    CardInfoState.WithCvv state = (CardInfoState.WithCvv) currentState;
                    // Mask 32767 keeps positions 1 to 15, so only the trailing cvv argument
                    // changes.
                    return CardInfoState.WithCvv.copyWith(
                            state,
                            null,
                            null,
                            null,
                            null,
                            null,
                            null,
                            null,
                            null,
                            null,
                            null,
                            null,
                            false,
                            false,
                            false,
                            false,
                            ((CheckoutAction.CvvChanged) action).cvv,
                            32767
                    );
                }

                result = currentState;
            } else if (action instanceof CheckoutAction.BitmapLoaded) {
                // 32767 - 31743 = 1024 clears bit 10: the bitmap supplier goes to position 11.
                result = CardInfoState.copy$default(
                        currentState,
                        null,
                        null,
                        null,
                        null,
                        null,
                        null,
                        null,
                        null,
                        null,
                        null,
                        new BitmapFromAction(action),
                        null,
                        null,
                        null,
                        null,
                        31743,
                        null
                );
            } else if (action instanceof CheckoutAction.SetVerified) {
                // 32767 - 30719 = 2048 clears bit 11: verified goes to position 12, the slot
                // BankSelected recomputes.
                result = CardInfoState.copy$default(
                        currentState,
                        null,
                        null,
                        null,
                        null,
                        null,
                        null,
                        null,
                        null,
                        null,
                        null,
                        null,
                        ((CheckoutAction.SetVerified) action).verified,
                        null,
                        null,
                        null,
                        30719,
                        null
                );
            } else if (action instanceof CheckoutAction.LoadingChanged) {
                // 32767 - 20479 = 12288 = 4096 + 8192 clears bits 12 and 13: loading goes to
                // position 13 and processing is reset to false at position 14.
                result = CardInfoState.copy$default(
                        currentState,
                        null,
                        null,
                        null,
                        null,
                        null,
                        null,
                        null,
                        null,
                        null,
                        null,
                        null,
                        null,
                        ((CheckoutAction.LoadingChanged) action).loading,
                        Boolean.FALSE,
                        null,
                        20479,
                        null
                );
            } else if (action instanceof CheckoutAction.ProcessingChanged) {
                // 32767 - 24575 = 8192 clears bit 13: only processing at position 14 changes,
                // leaving loading as is.
                result = CardInfoState.copy$default(
                        currentState,
                        null,
                        null,
                        null,
                        null,
                        null,
                        null,
                        null,
                        null,
                        null,
                        null,
                        null,
                        null,
                        null,
                        ((CheckoutAction.ProcessingChanged) action).processing,
                        null,
                        24575,
                        null
                );
            } else if (action instanceof CheckoutAction.SetCompleted) {
                // 32767 - 16383 = 16384 clears bit 14: completed goes to position 15.
                result = CardInfoState.copy$default(
                        currentState,
                        null,
                        null,
                        null,
                        null,
                        null,
                        null,
                        null,
                        null,
                        null,
                        null,
                        null,
                        null,
                        null,
                        null,
                        ((CheckoutAction.SetCompleted) action).completed,
                        16383,
                        null
                );
            } else {
                // These effect-only actions, subclasses such as IssueDateValidated and
                // CardNumberInvalid included, keep the state; the three singletons match only by
                // equality with their INSTANCE.
                if (!(action instanceof CheckoutAction.BankFeesLoaded)
                        && !(action instanceof CheckoutAction.ErrorOccurred)
                        && !(action instanceof CheckoutAction.SetSubmitting)
                        && !(action instanceof CheckoutAction.SelectionChanged)
                        && !(action instanceof CheckoutAction.FocusChanged)
                        && !(action instanceof CheckoutAction.SetChecked)
                        && !(action instanceof CheckoutAction.SetRemember)
                        && !(action instanceof CheckoutAction.SetAgreed)
                        && !(action instanceof CheckoutAction.BankAndCardSet)
                        && !(action instanceof CheckoutAction.CardNumberEntered)
                        && !Intrinsics.areEqual(action, CheckoutAction.ResetAction.INSTANCE)
                        && !Intrinsics.areEqual(action, CheckoutAction.SubmitAction.INSTANCE)
                        && !Intrinsics.areEqual(action, CheckoutAction.ClearAction.INSTANCE)
                ) {
                    // Reached by any action object that none of the branches above accepts.
                    throw new NoWhenBranchMatchedException();
                }

                result = currentState;
            }
        }

        return result;
    }

    @Override
    public Object reduce(Object action, Object state) {
        // Bridge for the untyped Store.Reducer contract; arguments of other types fail these casts
        // with ClassCastException.
        return this.reduce((CheckoutAction) action, (CardInfoState) state);
    }
}
