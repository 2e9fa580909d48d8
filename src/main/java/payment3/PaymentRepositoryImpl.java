/*
 * Fulfils PaymentRepository by forwarding each request to PaymentService and attaching a function
 * to the returned Single with flatMap, so callers get the flatMapped Single rather than the raw
 * WellarenResponse one. DefaultFunction serves most operations, while reserveVouchers,
 * getPaymentFee and enrollPayment each use their own function. enrollPayment is the only method
 * that reads the stored Context. Every method null-checks its request first and returns the chain
 * without subscribing, so the attached function runs only when the service Single emits a success
 * value.
 */
package payment3;

import kotlin.jvm.internal.Intrinsics;

import android.content.Context;
import android.content.res.Resources;

import payment.card.CardErrorMapper;
import payment.card.DefaultFunction;
import payment.card.PaymentFeeFunction;
import payment.card.ReserveVoucherFunction;

import io.reactivex.Single;

import vn.wellaren.model.WellarenResponse;
import vn.wellaren.paymentsdk.data.model.AppLinkRequest;
import vn.wellaren.paymentsdk.data.model.BasePaymentRequest;
import vn.wellaren.paymentsdk.data.model.CardInfo;
import vn.wellaren.paymentsdk.data.model.CreatePreOrderRequest;
import vn.wellaren.paymentsdk.data.model.EnrollPaymentRequest;
import vn.wellaren.paymentsdk.data.model.GetOrderInfoRequest;
import vn.wellaren.paymentsdk.data.model.PaymentFeeRequest;
import vn.wellaren.paymentsdk.data.model.PaymentResponse;
import vn.wellaren.paymentsdk.data.model.PaymentTokenRequest;
import vn.wellaren.paymentsdk.data.model.PromotionSettingRequest;
import vn.wellaren.paymentsdk.data.model.QRTransferRequest;
import vn.wellaren.paymentsdk.data.model.QrSettingRequest;
import vn.wellaren.paymentsdk.data.model.RemovePaymentTokenRequest;
import vn.wellaren.paymentsdk.data.model.ReserveVoucherRequest;
import vn.wellaren.paymentsdk.data.model.SupportedBankRequest;
import vn.wellaren.paymentsdk.data.model.VerifyVoucherRequest;
import vn.wellaren.paymentsdk.data.model.VouchersRequest;

public final class PaymentRepositoryImpl implements PaymentRepository {
    /**
     * Used only in enrollPayment, to reach the app Resources passed to CardErrorMapper.
     */
    public final Context context;
    /**
     * Source of every Single this class returns; each call makes exactly one call on it.
     */
    public final PaymentService paymentService;

    /**
     * Both arguments are required, and Kotlin Intrinsics throws at construction if either is null.
     * The fields are final, so the methods never check them again.
     */
    public PaymentRepositoryImpl(Context context, PaymentService paymentService) {
        Intrinsics.checkNotNullParameter(context, "context");
        Intrinsics.checkNotNullParameter(paymentService, "paymentService");
        this.context = context;
        this.paymentService = paymentService;
    }

    @Override
    public Single getOrderInfo(GetOrderInfoRequest request) {
        // A null request fails here with an exception thrown straight to the caller, before any
        // Single exists, rather than as an error signal in the stream.
        Intrinsics.checkNotNullParameter(request, "request");
        // flatMap hands each successful service response to DefaultFunction, and the Single it
        // returns becomes the result; a service error skips the function and reaches the
        // subscriber unchanged.
        Single single = paymentService.getOrderInfo(request)
                .flatMap(new DefaultFunction());
        // The string only labels the expression in the exception message if the chained Single
        // were null; it has no effect on the request.
        Intrinsics.checkNotNullExpressionValue(single, "paymentService.getOrderI…latMap(DefaultFunction())");
        return single;
    }

    @Override
    public Single getVouchers(VouchersRequest request) {
        Intrinsics.checkNotNullParameter(request, "request");
        Single single = paymentService.getVouchers(request)
                .flatMap(new DefaultFunction());
        Intrinsics.checkNotNullExpressionValue(single, "paymentService.getVouche…latMap(DefaultFunction())");
        return single;
    }

    @Override
    public Single verifyVouchers(VerifyVoucherRequest request) {
        Intrinsics.checkNotNullParameter(request, "request");
        Single single = paymentService.verifyVouchers(request)
                .flatMap(new DefaultFunction());
        Intrinsics.checkNotNullExpressionValue(single, "paymentService.verifyVou…latMap(DefaultFunction())");
        return single;
    }

    @Override
    public Single getPaymentToken(PaymentTokenRequest request) {
        Intrinsics.checkNotNullParameter(request, "request");
        Single single = paymentService.getPaymentToken(request)
                .flatMap(new DefaultFunction());
        Intrinsics.checkNotNullExpressionValue(single, "paymentService.getPaymen…latMap(DefaultFunction())");
        return single;
    }

    @Override
    public Single reserveVouchers(ReserveVoucherRequest request) {
        Intrinsics.checkNotNullParameter(request, "request");
        // The response goes to ReserveVoucherFunction rather than the DefaultFunction used by
        // getVouchers and verifyVouchers.
        Single single = paymentService.reserveVouchers(request)
                .flatMap(new ReserveVoucherFunction());
        Intrinsics.checkNotNullExpressionValue(single, "paymentService.reserveVo…ReserveVoucherFunction())");
        return single;
    }

    @Override
    public Single getAppLink(AppLinkRequest request) {
        Intrinsics.checkNotNullParameter(request, "request");
        Single single = paymentService.getAppLink(request)
                .flatMap(new DefaultFunction());
        Intrinsics.checkNotNullExpressionValue(single, "paymentService.getAppLin…latMap(DefaultFunction())");
        return single;
    }

    @Override
    public Single getPaymentFee(PaymentFeeRequest request) {
        Intrinsics.checkNotNullParameter(request, "request");
        // The WellarenResponse holding a list of BankFee is passed to PaymentFeeFunction rather
        // than DefaultFunction.
        Single single = paymentService.getPaymentFee(request)
                .flatMap(new PaymentFeeFunction());
        Intrinsics.checkNotNullExpressionValue(single, "paymentService.getPaymen…Map(PaymentFeeFunction())");
        return single;
    }

    @Override
    public Single getPromotionSetting(PromotionSettingRequest request) {
        Intrinsics.checkNotNullParameter(request, "request");
        Single single = paymentService.getPromotionSetting(request)
                .flatMap(new DefaultFunction());
        Intrinsics.checkNotNullExpressionValue(single, "paymentService.getPromot…latMap(DefaultFunction())");
        return single;
    }

    @Override
    public Single removeAuthToken(RemovePaymentTokenRequest request) {
        Intrinsics.checkNotNullParameter(request, "request");
        Single single = paymentService.removeAuthToken(request)
                .flatMap(new DefaultFunction());
        Intrinsics.checkNotNullExpressionValue(single, "paymentService.removeAut…latMap(DefaultFunction())");
        return single;
    }

    @Override
    public Single createPreOrder(String paymentChannelService, CreatePreOrderRequest request) {
        // Only request is null-checked; paymentChannelService may be null, and below it then
        // counts the same as an empty string.
        Intrinsics.checkNotNullParameter(request, "request");
        Single single;
        // Picks the endpoint. Null or "" posts to /sdkapi/v8/payment/preorder through
        // createPreOrderV8, while a value such as "card" fills the path to give
        // /sdkapi/v1/card/createpreorder. The null test comes first so that length() is never
        // called on null, and both branches attach DefaultFunction.
        if (paymentChannelService == null || paymentChannelService.length() == 0) {
            single = paymentService.createPreOrderV8(request)
                    .flatMap(new DefaultFunction());
            Intrinsics.checkNotNullExpressionValue(single, "paymentService.createPre…latMap(DefaultFunction())");
        } else {
            single = paymentService.createPreOrder(paymentChannelService, request)
                    .flatMap(new DefaultFunction());
            Intrinsics.checkNotNullExpressionValue(single, "paymentService.createPre…latMap(DefaultFunction())");
        }
        return single;
    }

    @Override
    public Single enrollPayment(EnrollPaymentRequest request) {
        Intrinsics.checkNotNullParameter(request, "request");
        Single<WellarenResponse<PaymentResponse>> single = paymentService
                .enroll(request);

        // Resources and card info are read now, when enrollPayment is called, and handed to
        // CardErrorMapper, so the mapper gets the values current at this call rather than at
        // subscription.
        Resources resources = context.getResources();
        Intrinsics.checkNotNullExpressionValue(resources, "context.resources");
        CardInfo cardInfo = request.getCardInfo();
        // Enrollment is the only call whose response goes to CardErrorMapper instead of
        // DefaultFunction.
        Single mapped = single.flatMap(new CardErrorMapper(resources, cardInfo));
        Intrinsics.checkNotNullExpressionValue(mapped, "paymentService.enroll(re…urces, request.cardInfo))");
        return mapped;
    }

    @Override
    public Single getQrSettings(QrSettingRequest request) {
        Intrinsics.checkNotNullParameter(request, "request");
        Single single = paymentService.getQrSettings(request)
                .flatMap(new DefaultFunction());
        Intrinsics.checkNotNullExpressionValue(single, "paymentService.getQrSett…latMap(DefaultFunction())");
        return single;
    }

    @Override
    public Single qrPay(QRTransferRequest request) {
        Intrinsics.checkNotNullParameter(request, "request");
        // The repository name qrPay maps onto the service method getQRPay, which posts to
        // /sdkapi/v1/payment/qrpay.
        Single single = paymentService.getQRPay(request)
                .flatMap(new DefaultFunction());
        Intrinsics.checkNotNullExpressionValue(single, "paymentService.getQRPay(…latMap(DefaultFunction())");
        return single;
    }

    @Override
    public Single removeToken(RemovePaymentTokenRequest request) {
        Intrinsics.checkNotNullParameter(request, "request");
        // Unlike removeAuthToken, which posts the same request type to RemoveAuthToken, this goes
        // to the removetoken endpoint; both responses carry a Void payload.
        Single single = paymentService.removeToken(request)
                .flatMap(new DefaultFunction());
        Intrinsics.checkNotNullExpressionValue(single, "paymentService.removePay…latMap(DefaultFunction())");
        return single;
    }

    @Override
    public Single getSupportedBanks(SupportedBankRequest request) {
        Intrinsics.checkNotNullParameter(request, "request");
        // Supported banks come from the v5 GetSupportedBank endpoint as a list of Bank.
        Single single = paymentService.getSupportedBanks(request)
                .flatMap(new DefaultFunction());
        Intrinsics.checkNotNullExpressionValue(single, "paymentService.getSuppor…latMap(DefaultFunction())");
        return single;
    }

    @Override
    public Single getPaymentMethod(BasePaymentRequest request) {
        Intrinsics.checkNotNullParameter(request, "request");
        // The service declares a WellarenRequest parameter, so BasePaymentRequest must be
        // assignable to it for this call to compile; the request is passed as is.
        Single single = paymentService.getPaymentMethods(request)
                .flatMap(new DefaultFunction());
        Intrinsics.checkNotNullExpressionValue(single, "paymentService.getSuppor…latMap(DefaultFunction())");
        return single;
    }
}
