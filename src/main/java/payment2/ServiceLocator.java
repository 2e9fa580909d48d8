package payment2;

import preferences.PaymentPreferences;
import payment3.SessionStore;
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

    SessionStore getSessionStore();

    ZoomHolder getCheckoutStore();

    QrCodeUseCase getTrackingService();

    TokenManager getTokenManager();

    EncryptionService getEncryptionService();
}
