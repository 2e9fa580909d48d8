/*
 * Keeps payment-flow state in the SharedPreferences returned by the base class's getPreference.
 * Four objects are held by AnyPreference delegates, each given the Gson instance and a type token.
 * Four booleans are held by BooleanPreference delegates, and two more are written straight to raw
 * keys. The constructor builds every delegate with its own key, and each getter and setter passes
 * its delegate this object plus the matching entry of properties. A change to the finish-sdk key
 * is announced through a lazily created PublishSubject that callers observe on the main thread.
 * Several methods at the end are alternate names for the same stored values.
 */
package app.payment.preferences;

import kotlin.Lazy;
import kotlin.LazyKt;

import kotlin.jvm.internal.Reflection;
import kotlin.jvm.internal.MutablePropertyReference1Impl;

import android.content.Context;
import android.content.SharedPreferences;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.gson.Gson;

import kotlin.reflect.KProperty;

import java.lang.reflect.Type;

import vn.wellaren.core.preference.WellarenPreference;
import vn.wellaren.model.Order;
import vn.wellaren.paymentsdk.data.model.PaymentOption;
import vn.wellaren.paymentsdk.data.model.PendingTransaction;
import vn.wellaren.paymentsdk.data.model.PromotionSettingResponse;

public final class PaymentPreferences extends WellarenPreference implements payment.PaymentPreferences {
    private static final String PREFERENCE_NAME = "wellaren-payment";

    /**
     * The accessors pick their property by position in properties: 0 paymentOption, 1 order, 2
     * promotionSetting, 3 shouldFinishSdk, 4 disabledCopyright, 5 pendingTransaction, 6
     * shouldShowWarning, 7 isWriteStoragePermissionDeniedPermanently. Reordering that array
     * without changing the indices hands a delegate the wrong property. paymentOption and order
     * are private so that Kotlin callers' apiClient.paymentOption and apiClient.order reach the
     * accessors.
     */
    @NonNull
    private final AnyPreference<PaymentOption> paymentOption;

    @NonNull
    private final AnyPreference<Order> order;

    @NonNull
    public final AnyPreference<PromotionSettingResponse> promotionSetting;

    @NonNull
    public final BooleanPreference shouldFinishSdk;

    @NonNull
    public final BooleanPreference disabledCopyright;

    @NonNull
    public final AnyPreference<PendingTransaction> pendingTransaction;

    @NonNull
    public final BooleanPreference shouldShowWarning;

    @NonNull
    public final BooleanPreference isWriteStoragePermissionDeniedPermanently;

    // Property references handed to the preference delegates.
    public static final KProperty[] properties = new KProperty[]{
            Reflection.mutableProperty1(new MutablePropertyReference1Impl(
                    Reflection.getOrCreateKotlinClass(PaymentPreferences.class),
                    "paymentOption",
                    "getPaymentOption()Lvn/wellaren/paymentsdk/data/model/PaymentOption;")),
            Reflection.mutableProperty1(new MutablePropertyReference1Impl(
                    Reflection.getOrCreateKotlinClass(PaymentPreferences.class),
                    "order",
                    "getOrder()Lvn/wellaren/model/Order;")),
            Reflection.mutableProperty1(new MutablePropertyReference1Impl(
                    Reflection.getOrCreateKotlinClass(PaymentPreferences.class),
                    "promotionSetting",
                    "getPromotionSetting()Lvn/wellaren/paymentsdk/data/model/PromotionSettingResponse;")),
            Reflection.mutableProperty1(new MutablePropertyReference1Impl(
                    Reflection.getOrCreateKotlinClass(PaymentPreferences.class),
                    "shouldFinishSdk",
                    "getShouldFinishSdk()Z")),
            Reflection.mutableProperty1(new MutablePropertyReference1Impl(
                    Reflection.getOrCreateKotlinClass(PaymentPreferences.class),
                    "disabledCopyright",
                    "getDisabledCopyright()Z")),
            Reflection.mutableProperty1(new MutablePropertyReference1Impl(
                    Reflection.getOrCreateKotlinClass(PaymentPreferences.class),
                    "pendingTransaction",
                    "getPendingTransaction()Lvn/wellaren/paymentsdk/data/model/PendingTransaction;")),
            Reflection.mutableProperty1(new MutablePropertyReference1Impl(
                    Reflection.getOrCreateKotlinClass(PaymentPreferences.class),
                    "shouldShowWarning",
                    "getShouldShowWarning()Z")),
            Reflection.mutableProperty1(new MutablePropertyReference1Impl(
                    Reflection.getOrCreateKotlinClass(PaymentPreferences.class),
                    "isWriteStoragePermissionDeniedPermanently",
                    "isWriteStoragePermissionDeniedPermanently()Z"))
    };

    @NonNull
    public final Lazy finishSdkSubject = LazyKt.lazy(FinishSdkSubjectFactory.INSTANCE);

    public PaymentPreferences(@NonNull Context context,
                              @NonNull Gson gson) {
        super(context);

        // getPreference is fetched again before each delegate. Each delegate gets the
        // SharedPreferences and its own key, and all ten keys used in this class differ, so no two
        // values overwrite one another.
        SharedPreferences preferences = getPreference();
        // The token is a subclass so that Gson can recover the generic type, which erasure removes
        // at runtime; the other three object preferences use the same pattern.
        Type paymentOptionToken = new PaymentOptionTypeToken().getType();
        paymentOption = new AnyPreference<>(preferences,
                "wellaren-payment-option", gson, paymentOptionToken);

        preferences = getPreference();
        Type orderTypeToken = new OrderTypeToken().getType();
        order = new AnyPreference<>(preferences,
                "py_payment_order", gson, orderTypeToken);

        preferences = getPreference();
        Type promotionToken = new PromotionSettingTypeToken().getType();
        promotionSetting = new AnyPreference<>(preferences,
                "wellaren-promotion-setting", gson, promotionToken);

        preferences = getPreference();
        // The third argument, false, is this flag's default; the other three boolean delegates
        // pass the same.
        shouldFinishSdk = new BooleanPreference(preferences,
                "finish-sdk", false);

        preferences = getPreference();
        disabledCopyright = new BooleanPreference(preferences,
                "disabled-copyright", false);

        preferences = getPreference();
        Type pendingTransactionToken = new PendingTransactionTypeToken().getType();
        pendingTransaction = new AnyPreference<>(preferences,
                "pending-transaction", gson, pendingTransactionToken);

        preferences = getPreference();
        shouldShowWarning = new BooleanPreference(preferences,
                "show-warning", false);

        preferences = getPreference();
        isWriteStoragePermissionDeniedPermanently = new BooleanPreference(preferences,
                "py_is_write_storage_permission_denied_permanently", false);
    }

    @NonNull
    @Override
    public String getPreferenceName() {
        return PREFERENCE_NAME;
    }

    @Override
    public void setPaymentOption(@Nullable PaymentOption paymentOption) {
        // Getter and setter for a property must pass the same index, or the delegate receives
        // another property's reference.
        this.paymentOption.setValue(this, properties[0], paymentOption);
    }

    @Nullable
    @Override
    public PaymentOption getPaymentOption() {
        return paymentOption.getValue(this, properties[0]);
    }

    @Override
    public void setOrder(Order order) {
        this.order.setValue(this, properties[1], order);
    }

    @Nullable
    @Override
    public Order getOrder() {
        return order.getValue(this, properties[1]);
    }

    @Override
    public void setPromotionSetting(@Nullable PromotionSettingResponse setting) {
        // Index 2 is also used by clearPromotionSetting.
        promotionSetting.setValue(this, properties[2], setting);
    }

    @Nullable
    @Override
    public PromotionSettingResponse getPromotionSetting() {
        return promotionSetting.getValue(this, properties[2]);
    }

    @Override
    public void setPendingTransaction(@Nullable PendingTransaction transaction) {
        pendingTransaction.setValue(this, properties[5], transaction);
    }

    @Nullable
    @Override
    public PendingTransaction getPendingTransaction() {
        return pendingTransaction.getValue(this, properties[5]);
    }

    /** The navigator's name for setPendingTransaction: kept while the customer is on a bank's page or app. */
    public void savePendingTransaction(@Nullable PendingTransaction transaction) {
        setPendingTransaction(transaction);
    }

    /** Whether the flow that left for a bank's page or app was its order's only method. */
    public void setOnlyMethod(boolean onlyMethod) {
        // Not a delegate, so it has no entry in properties. apply updates the in-memory value at
        // once and writes to disk in the background.
        getPreference().edit().putBoolean("only-method", onlyMethod).apply();
    }

    public boolean getOnlyMethod() {
        // Reads false while only-method has never been written.
        return getPreference().getBoolean("only-method", false);
    }

    /** Whether that flow was started directly, without the method list. */
    public void setDirect(boolean direct) {
        // Same raw-key pattern as only-method, under the key direct.
        getPreference().edit().putBoolean("direct", direct).apply();
    }

    public boolean getDirect() {
        return getPreference().getBoolean("direct", false);
    }

    @Override
    public void setShouldShowWarning(boolean value) {
        shouldShowWarning.setValue(this, properties[6], value);
    }

    @Override
    public boolean getShouldShowWarning() {
        return shouldShowWarning.getValue(this, properties[6]);
    }

    @Override
    public void clearShouldShowWarning() {
        // Clearing writes false rather than removing the key, so the stored value ends up equal to
        // the default.
        setShouldShowWarning(false);
    }

    @Override
    public void setIsWriteStoragePermissionDeniedPermanently(boolean value) {
        isWriteStoragePermissionDeniedPermanently.setValue(this, properties[7], value);
    }

    @Override
    public boolean isWriteStoragePermissionDeniedPermanently() {
        return isWriteStoragePermissionDeniedPermanently.getValue(this, properties[7]);
    }

    @Override
    public void setShouldFinishSdk(boolean shouldFinish) {
        shouldFinishSdk.setValue(this, properties[3], shouldFinish);
    }

    @Override
    public boolean getShouldFinishSdk() {
        return shouldFinishSdk.getValue(this, properties[3]);
    }

    @Override
    public void clearShouldFinishSdk() {
        // Clears the same way, by writing false, not by removing the key.
        setShouldFinishSdk(false);
    }

    @Override
    public void setDisabledCopyright(boolean disabled) {
        disabledCopyright.setValue(this, properties[4], disabled);
    }

    @Override
    public boolean getDisabledCopyright() {
        return disabledCopyright.getValue(this, properties[4]);
    }

    @Override
    public void clearPromotionSetting() {
        // Clears by passing null through the same delegate and index 2 that the setter uses.
        promotionSetting.setValue(this, properties[2], null);
    }

    @Override
    public void clearAll() {
        setShouldFinishSdk(false);
        setShouldShowWarning(false);
        setPendingTransaction(null);
    }

    @Override
    public void onPreferenceChanged(@NonNull String key) {
        // Only finish-sdk is handled; any other key falls through without effect. The flag is read
        // back from storage when the change is reported. A PublishSubject delivers only to current
        // subscribers, so one that subscribes after a change does not see it.
        switch (key) {
            case "finish-sdk":
                // Pushes the stored finish flag to the subject's subscribers.
                ((io.reactivex.subjects.PublishSubject) finishSdkSubject.getValue()).onNext(getShouldFinishSdk());
                break;
        }
    }

    @Override
    @NonNull
    public io.reactivex.Observable getFinishSdkSubject() {
        // Moves delivery to the Android main thread, because onNext runs on whatever thread
        // reported the change. hide() returns a plain Observable, so callers cannot cast it back
        // to the subject and emit into it.
        return ((io.reactivex.subjects.PublishSubject) finishSdkSubject.getValue())
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .hide();
    }

    // The names the QR, transfer and result screens use for these flags. A shown result makes back
    // (and the top icon) finish the SDK; the storage flag records the first denial without
    // rationale, after which a denial offers the settings page.

    public void setResultShown(boolean shown) {
        // Writes the finish-sdk flag itself, so shouldFinishSdk and getShouldFinishSdk return this
        // value afterwards.
        setShouldFinishSdk(shown);
    }

    public boolean shouldFinishSdk() {
        return getShouldFinishSdk();
    }

    public io.reactivex.Observable shouldFinishSdkChanges() {
        // The same main-thread stream as getFinishSdkSubject.
        return getFinishSdkSubject();
    }

    public boolean isStoragePermissionAsked() {
        // isStoragePermissionAsked, isPermissionAsked and
        // isWriteStoragePermissionDeniedPermanently all read one flag, so setting it through any
        // of the three setters changes what all of them return.
        return isWriteStoragePermissionDeniedPermanently();
    }

    public void setStoragePermissionAsked(boolean asked) {
        setIsWriteStoragePermissionDeniedPermanently(asked);
    }

    public boolean isPermissionAsked() {
        return isWriteStoragePermissionDeniedPermanently();
    }

    public void setPermissionAsked(boolean asked) {
        setIsWriteStoragePermissionDeniedPermanently(asked);
    }
}
