/*
 * Implements ServiceLocator by forwarding each service getter to the wrapped core component. It
 * adds two repositories that are built lazily: each is created on the first call to its getter and
 * then returned on every later call. Kotlin's lazy() defaults to synchronized initialization, so
 * concurrent first calls still produce one instance. Neither repository is built at construction,
 * so the services it needs are read only when it is first requested.
 */
package wellaren.ui.method;

import payment2.ServiceLocator;
import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.jvm.functions.Function0;
import app.payment.preferences.PaymentPreferences;
import usecase.QrCodeUseCase;
import payment3.PaymentRepository;
import option.PaymentOptionRepository;
import app.payment.ui.ZoomHolder;
import vn.wellaren.core.service.EncryptionService;
import vn.wellaren.core.service.ImageService;
import vn.wellaren.paymentsdk.WellarenPaymentSDK;
import vn.wellaren.paymentsdk.data.model.TokenManager;

public final class PaymentComponent implements ServiceLocator {
    public final ServiceLocator coreComponent;
    /**
     * ComponentFactory.INSTANCE creates the option repository the first time
     * getPaymentOptionRepository is called.
     */
    public final Lazy paymentOptionRepositoryLazy = LazyKt.lazy(ComponentFactory.INSTANCE);

    public final Lazy paymentMethodRepositoryLazy;

    public PaymentComponent(ServiceLocator coreComponent) {
        this.coreComponent = coreComponent;

        // When first invoked, the initializer takes the image service from the core component. It
        // takes the payment option and session store from the WellarenPaymentSDK singleton, so
        // that singleton must be set up before the first call to getPaymentMethodRouter.
        this.paymentMethodRepositoryLazy = LazyKt.lazy(new Function0<PaymentMethodRepository>() {
            @Override
            public PaymentMethodRepository invoke() {
                ImageService imageService = coreComponent.getImageService();
                WellarenPaymentSDK.Companion sdk = WellarenPaymentSDK.Companion;
                return new PaymentMethodRepository(imageService, sdk.getInstance().getPaymentOption(),
                        sdk.getCoreComponent$payment_sdk_proRelease().getSessionStore());
            }
        });

    }

    /**
     * The select-method sheet's presenter takes these two.
     */
    public final PaymentOptionRepository getPaymentOptionRepository() {
        return (PaymentOptionRepository) this.paymentOptionRepositoryLazy.getValue();
    }

    /**
     * Returns the lazily built PaymentMethodRepository, the same instance on every call.
     */
    public final PaymentMethodRepository getPaymentMethodRouter() {
        return (PaymentMethodRepository) this.paymentMethodRepositoryLazy.getValue();
    }

    /**
     * This getter and the ones below return the core component's services unchanged.
     */
    @Override
    public EncryptionService getEncryptionService() {
        return this.coreComponent.getEncryptionService();
    }

    @Override
    public TokenManager getTokenManager() {
        return this.coreComponent.getTokenManager();
    }

    @Override
    public QrCodeUseCase getTrackingService() {
        return this.coreComponent.getTrackingService();
    }

    @Override
    public ZoomHolder getCheckoutStore() {
        return this.coreComponent.getCheckoutStore();
    }

    @Override
    public PaymentRepository getSessionStore() {
        return this.coreComponent.getSessionStore();
    }

    @Override
    public ImageService getImageService() {
        return this.coreComponent.getImageService();
    }

    @Override
    public PaymentPreferences getApiClient() {
        return this.coreComponent.getApiClient();
    }
}
