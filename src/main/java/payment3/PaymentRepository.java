/*
 * Declares the payment operations the SDK code calls: orders, vouchers, payment tokens, fees,
 * promotion and QR settings, pre-orders, card enrollment, supported banks and payment methods.
 * Each takes one request object and returns a raw RxJava Single. PaymentRepositoryImpl fulfils
 * each one by calling PaymentService and chaining a response function onto it with flatMap.
 */
package payment3;

import io.reactivex.Single;

import vn.wellaren.paymentsdk.data.model.AppLinkRequest;
import vn.wellaren.paymentsdk.data.model.BasePaymentRequest;
import vn.wellaren.paymentsdk.data.model.CreatePreOrderRequest;
import vn.wellaren.paymentsdk.data.model.EnrollPaymentRequest;
import vn.wellaren.paymentsdk.data.model.GetOrderInfoRequest;
import vn.wellaren.paymentsdk.data.model.PaymentFeeRequest;
import vn.wellaren.paymentsdk.data.model.PaymentTokenRequest;
import vn.wellaren.paymentsdk.data.model.PromotionSettingRequest;
import vn.wellaren.paymentsdk.data.model.QRTransferRequest;
import vn.wellaren.paymentsdk.data.model.QrSettingRequest;
import vn.wellaren.paymentsdk.data.model.RemovePaymentTokenRequest;
import vn.wellaren.paymentsdk.data.model.ReserveVoucherRequest;
import vn.wellaren.paymentsdk.data.model.SupportedBankRequest;
import vn.wellaren.paymentsdk.data.model.VerifyVoucherRequest;
import vn.wellaren.paymentsdk.data.model.VouchersRequest;

public interface PaymentRepository {
    Single getOrderInfo(GetOrderInfoRequest request);

    Single getVouchers(VouchersRequest request);

    Single verifyVouchers(VerifyVoucherRequest request);

    Single getPaymentToken(PaymentTokenRequest request);

    Single reserveVouchers(ReserveVoucherRequest request);

    Single getAppLink(AppLinkRequest request);

    Single getPaymentFee(PaymentFeeRequest request);

    Single getPromotionSetting(PromotionSettingRequest request);

    Single removeAuthToken(RemovePaymentTokenRequest request);

    /**
     * An empty or null paymentChannelService makes the implementation use the v8 preorder endpoint
     * instead of the per-service one.
     */
    Single createPreOrder(String paymentChannelService, CreatePreOrderRequest request);

    Single enrollPayment(EnrollPaymentRequest request);

    Single getQrSettings(QrSettingRequest request);

    Single qrPay(QRTransferRequest request);

    /**
     * Takes the same request type as removeAuthToken, but the implementation posts it to the
     * removetoken endpoint instead.
     */
    Single removeToken(RemovePaymentTokenRequest request);

    Single getSupportedBanks(SupportedBankRequest request);

    Single getPaymentMethod(BasePaymentRequest request);
}
