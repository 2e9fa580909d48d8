package payment2;

import app.payment.preferences.PaymentPreferences;
import payment3.PaymentRepository;
import app.payment.ui.ZoomHolder;
import usecase.QrCodeUseCase;

import vn.wellaren.core.service.EncryptionService;
import vn.wellaren.core.service.ImageService;
import vn.wellaren.paymentsdk.data.model.TokenManager;

/**
 * Provides access to the SDK's internal services and dependencies.
 */
public interface ServiceLocator {
    /**
     * Callers go by the return type here: getApiClient yields PaymentPreferences and
     * getTrackingService yields QrCodeUseCase.
     */
    PaymentPreferences getApiClient();

    ImageService getImageService();

    PaymentRepository getSessionStore();

    ZoomHolder getCheckoutStore();

    QrCodeUseCase getTrackingService();

    TokenManager getTokenManager();

    EncryptionService getEncryptionService();

    /**
     * The stored flags, under the name the result screen reads them (the "result shown" flag).
     */
    default PaymentPreferences getSessionManager() {
        return getApiClient();
    }

    /**
     * The same flags, under the name the transfer result screen reads them.
     */
    default PaymentPreferences transferState() {
        return getApiClient();
    }

    /**
     * The payment calls, under the name the order status dialog reads them.
     */
    default PaymentRepository paymentRepo() {
        return getSessionStore();
    }
}
