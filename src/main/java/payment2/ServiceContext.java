package payment2;

import android.content.ContentResolver;

import preferences.PaymentPreferences;
import payment3.SessionStore;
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

    SessionStore getSessionStore();
}
