package payment2;

import android.content.ContentResolver;

import app.payment.preferences.PaymentPreferences;
import payment3.PaymentRepository;
import app.payment.navigation.ResultCallback;

import vn.wellaren.core.service.ImageService;

/**
 * Provides runtime access to the SDK's internal services and dependencies.
 */
public interface ServiceContext {
    /**
     * Compared with ServiceLocator, this interface adds a ContentResolver and the ResultCallback
     * returned by getDeviceStore.
     */
    PaymentPreferences getApiClient();

    ImageService getImageService();

    ContentResolver getContentResolver();

    ResultCallback getDeviceStore();

    PaymentRepository getSessionStore();

    /**
     * The stored flags the transfer host reads: whether back now finishes the SDK, and its changes.
     */
    default PaymentPreferences getSdkState() {
        return getApiClient();
    }

    /**
     * The transfer flow's navigator, the same as getDeviceStore.
     */
    default ResultCallback getNavigator() {
        return getDeviceStore();
    }

    /**
     * The payment calls, under the name the transfer QR request uses.
     */
    default PaymentRepository getPaymentRepository() {
        return getSessionStore();
    }

    /**
     * The payment calls, under the name the order polling uses.
     */
    default PaymentRepository orderService() {
        return getSessionStore();
    }
}
