package payment2

import android.app.Application
import app.payment.preferences.PaymentPreferences
import app.payment.ui.ZoomHolder
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.schedulers.Schedulers
import payment3.PaymentRepositoryImpl
import payment3.PaymentService
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory
import usecase.QrCodeUseCase
import usecase.ZxingQrCodeUseCase
import vn.wellaren.core.helper.GsonProvider
import vn.wellaren.core.service.AuthorizeInterceptor
import vn.wellaren.core.service.EncryptionService
import vn.wellaren.core.service.ImageService
import vn.wellaren.core.service.ResponseInterceptor
import vn.wellaren.core.service.RetrofitService
import vn.wellaren.model.WellarenEnvironment
import vn.wellaren.model.WellarenMerchant
import vn.wellaren.paymentsdk.data.model.TokenManager

/**
 * The SDK's services for one merchant, built once by WellarenPaymentSDK. The merchant's dev mode
 * picks the sandbox (DEVELOPMENT, with full body logging) over PRODUCTION. Every request is signed
 * by AuthorizeInterceptor and every reply checked by ResponseInterceptor, both with the merchant's
 * id and secret key; calls run on the io scheduler.
 */
class CoreComponent(application: Application, merchant: WellarenMerchant) : ServiceLocator {

    /** Holds the SDK's Rx subscriptions; disposed when the SDK is released. */
    val disposable = CompositeDisposable()

    private val encryptionService = EncryptionService(merchant.merchantId, merchant.secretKey)

    /** The stored payment state: option, order, promotion setting and flags. */
    private val preferences = PaymentPreferences(application, GsonProvider.Companion().getInstance())

    private val paymentService: PaymentService = RetrofitService.Builder(application)
        .environment(if (merchant.isDevMode) WellarenEnvironment.DEVELOPMENT else WellarenEnvironment.PRODUCTION)
        .debugMode(merchant.isDevMode)
        .factories(listOf(RxJava2CallAdapterFactory.createWithScheduler(Schedulers.io())))
        .interceptors(listOf(AuthorizeInterceptor(encryptionService), ResponseInterceptor(encryptionService)))
        .create()
        .build()
        .create(PaymentService::class.java)

    /** One call per endpoint of PaymentService, each reply unwrapped. */
    private val sessionStore: payment3.PaymentRepository = PaymentRepositoryImpl(application, paymentService)

    /** The payment calls the SDK makes, over sessionStore. */
    val interactor: PaymentRepository = PaymentUseCaseImpl(sessionStore, preferences)

    private val tokenManager = TokenManager(application, merchant.merchantId, interactor, disposable)

    private val imageService: ImageService = ImageService.run {
        initialize(application, merchant.isDevMode)
        getInstance()
    }

    private val zoomHolder = ZoomHolder()

    /**
     * Draws a QR order's code from its value (QR images sent as URLs are downloaded instead).
     */
    private val qrCodeUseCase: QrCodeUseCase = ZxingQrCodeUseCase()

    override fun getApiClient(): PaymentPreferences = preferences

    override fun getImageService(): ImageService = imageService

    override fun getSessionStore(): payment3.PaymentRepository = sessionStore

    override fun getCheckoutStore(): ZoomHolder = zoomHolder

    override fun getTrackingService(): QrCodeUseCase = qrCodeUseCase

    override fun getTokenManager(): TokenManager = tokenManager

    override fun getEncryptionService(): EncryptionService = encryptionService
}
