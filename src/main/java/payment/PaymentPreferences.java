/*
 * Declares only the contract for the payment state kept between screens, with no behaviour of its
 * own. Each stored value has a setter and a getter, and the warning flag, the finish flag and the
 * promotion setting also have their own clear method besides clearAll.
 */
package payment;

import vn.wellaren.model.Order;
import vn.wellaren.paymentsdk.data.model.PaymentOption;
import vn.wellaren.paymentsdk.data.model.PendingTransaction;
import vn.wellaren.paymentsdk.data.model.PromotionSettingResponse;

/**
 * The SDK's stored payment state: option, order, promotion setting, pending transaction and the
 * flags kept between screens. app.payment.preferences.PaymentPreferences keeps them in shared
 * preferences.
 */
public interface PaymentPreferences {
    void setPaymentOption(PaymentOption paymentOption);

    PaymentOption getPaymentOption();

    void setOrder(Order order);

    Order getOrder();

    void setPromotionSetting(PromotionSettingResponse setting);

    PromotionSettingResponse getPromotionSetting();

    void setPendingTransaction(PendingTransaction transaction);

    PendingTransaction getPendingTransaction();

    void setShouldShowWarning(boolean value);

    boolean getShouldShowWarning();

    void clearShouldShowWarning();

    /**
     * The permanent-denial flag has a setter and a query but no clear method of its own.
     */
    void setIsWriteStoragePermissionDeniedPermanently(boolean value);

    boolean isWriteStoragePermissionDeniedPermanently();

    void setShouldFinishSdk(boolean shouldFinish);

    boolean getShouldFinishSdk();

    void clearShouldFinishSdk();

    void setDisabledCopyright(boolean disabled);

    boolean getDisabledCopyright();

    void clearPromotionSetting();

    void clearAll();

    /**
     * Declared with a raw Observable type, so subscribers receive untyped items.
     */
    io.reactivex.Observable getFinishSdkSubject();
}
