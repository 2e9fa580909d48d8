/*
 * Holds the dependencies the QR payment screen calls into: the payment repository for pre-orders
 * and app links, the payment option whose service the pre-order call uses, the QR bitmap generator
 * and the image loader. Its createQrOrder turns a pre-order response into a Single of QrCodeReady,
 * moving work to the computation scheduler before QrOrderMapper decides how the QR is produced.
 * The presenter and the mappers read these fields directly rather than through methods.
 */
package app.paymentqr;

import kotlin.jvm.internal.Intrinsics;
import io.reactivex.schedulers.Schedulers;
import io.reactivex.Single;
import payment3.PaymentRepository;
import usecase.QrCodeUseCase;
import vn.wellaren.core.service.ImageService;
import vn.wellaren.paymentsdk.data.model.CreatePreOrderResponse;
import vn.wellaren.paymentsdk.data.model.PaymentOption;
import vn.wellaren.paymentsdk.data.model.PaymentSystemsInfo;
import vn.wellaren.paymentsdk.data.model.SDKTransactionType;

public final class QrOrderInteractor {
    public final PaymentRepository paymentRepo;
    public final PaymentOption paymentOption;
    public final QrCodeUseCase qrCodeUseCase;
    public final SDKTransactionType transactionType;
    public final ImageService imageService;

    public QrOrderInteractor(PaymentRepository paymentRepository, SDKTransactionType sDKTransactionType, PaymentOption paymentOption, QrCodeUseCase qrCodeUseCase, ImageService imageService) {
        Intrinsics.checkNotNullParameter(paymentRepository, "paymentRepo");
        Intrinsics.checkNotNullParameter(sDKTransactionType, "transactionType");
        Intrinsics.checkNotNullParameter(paymentOption, "paymentOption");
        Intrinsics.checkNotNullParameter(qrCodeUseCase, "qrCodeUseCase");
        Intrinsics.checkNotNullParameter(imageService, "imageService");
        this.paymentRepo = paymentRepository;
        this.transactionType = sDKTransactionType;
        this.paymentOption = paymentOption;
        this.qrCodeUseCase = qrCodeUseCase;
        this.imageService = imageService;
    }

    /**
     * paymentSystemsInfo may be null and is only passed through into the resulting action; the
     * response is both the item emitted by Single.just and the mapper's stored field.
     */
    public final Single createQrOrder(PaymentSystemsInfo paymentSystemsInfo, CreatePreOrderResponse createPreOrderResponse) {
        Intrinsics.checkNotNullParameter(createPreOrderResponse, "orderResponse");
        Single single = Single.just(createPreOrderResponse).observeOn(Schedulers.computation()).flatMap(new QrOrderMapper(this, createPreOrderResponse, paymentSystemsInfo));
        Intrinsics.checkNotNullExpressionValue(single, "Single.just(orderRespons\u2026          }\n            }");
        return single;
    }
}
