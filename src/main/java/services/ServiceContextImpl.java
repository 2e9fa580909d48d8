/*
 * Hands the transfer activity its services on each call. The API client, image service and session
 * store come straight from the core ServiceLocator, and the content resolver comes from the
 * activity. getDeviceStore returns the one navigator built over the activity, the only thing this
 * object holds on to.
 */
package services;

import android.content.ContentResolver;

import app.payment.navigation.PayTransferNavigator;
import app.payment.navigation.ResultCallback;
import app.payment.preferences.PaymentPreferences;
import kotlin.Lazy;
import kotlin.LazyKt;
import payment2.ServiceContext;
import payment2.ServiceLocator;
import payment3.PaymentRepository;
import vn.wellaren.core.service.ImageService;
import vn.wellaren.paymentsdk.ui.transfer.PayTransferActivity;

/**
 * The transfer activity's services: the SDK's core services, the activity's content resolver, and
 * a PayTransferNavigator over the activity, made on first use.
 */
public final class ServiceContextImpl implements ServiceContext {
    public final PayTransferActivity activity;
    public final ServiceLocator core;
    public final Lazy navigator;

    public ServiceContextImpl(PayTransferActivity activity, ServiceLocator core) {
        this.activity = activity;
        this.core = core;
        // LazyKt.lazy defaults to synchronized mode, so the navigator is built once, on the first
        // getDeviceStore call, even when threads race, and that instance is returned afterwards.
        this.navigator = LazyKt.lazy(() -> new PayTransferNavigator(activity));
    }

    @Override
    public PaymentPreferences getApiClient() {
        return core.getApiClient();
    }

    @Override
    public ImageService getImageService() {
        return core.getImageService();
    }

    @Override
    public ContentResolver getContentResolver() {
        return activity.getContentResolver();
    }

    @Override
    public ResultCallback getDeviceStore() {
        // The Lazy field is untyped, so its value is cast to ResultCallback on every call.
        return (ResultCallback) navigator.getValue();
    }

    @Override
    public PaymentRepository getSessionStore() {
        return core.getSessionStore();
    }
}
