/*
 * Declares the SDK HTTP API as a Retrofit interface. Every method is a POST whose @Body argument
 * becomes the request body, encoded by the converter set on the Retrofit instance, and every reply
 * arrives as an RxJava Single of WellarenResponse wrapping that endpoint's payload. Paths begin
 * with a slash, so Retrofit resolves them against the host of the base URL and drops any path the
 * base URL carries. PaymentRepositoryImpl calls these methods one to one, except createPreOrder,
 * where it picks between two endpoints.
 */
package payment3;

import retrofit2.http.Body;
import retrofit2.http.Path;
import retrofit2.http.POST;

import java.util.List;

import io.reactivex.Single;

import vn.wellaren.model.WellarenRequest;
import vn.wellaren.model.WellarenResponse;
import vn.wellaren.paymentsdk.data.model.AppLinkRequest;
import vn.wellaren.paymentsdk.data.model.AppLinkResponse;
import vn.wellaren.paymentsdk.data.model.Bank;
import vn.wellaren.paymentsdk.data.model.BankFee;
import vn.wellaren.paymentsdk.data.model.CreatePreOrderRequest;
import vn.wellaren.paymentsdk.data.model.CreatePreOrderResponse;
import vn.wellaren.paymentsdk.data.model.EnrollPaymentRequest;
import vn.wellaren.paymentsdk.data.model.GetOrderInfoRequest;
import vn.wellaren.paymentsdk.data.model.GetOrderInfoResponse;
import vn.wellaren.paymentsdk.data.model.PaymentFeeRequest;
import vn.wellaren.paymentsdk.data.model.PaymentModel;
import vn.wellaren.paymentsdk.data.model.PaymentResponse;
import vn.wellaren.paymentsdk.data.model.PaymentToken;
import vn.wellaren.paymentsdk.data.model.PaymentTokenRequest;
import vn.wellaren.paymentsdk.data.model.PromotionSettingRequest;
import vn.wellaren.paymentsdk.data.model.PromotionSettingResponse;
import vn.wellaren.paymentsdk.data.model.QRPay;
import vn.wellaren.paymentsdk.data.model.QRTransferRequest;
import vn.wellaren.paymentsdk.data.model.QrSettingRequest;
import vn.wellaren.paymentsdk.data.model.QrSettingResponse;
import vn.wellaren.paymentsdk.data.model.RemovePaymentTokenRequest;
import vn.wellaren.paymentsdk.data.model.ReserveVoucherRequest;
import vn.wellaren.paymentsdk.data.model.ReserveVoucherResponse;
import vn.wellaren.paymentsdk.data.model.SupportedBankRequest;
import vn.wellaren.paymentsdk.data.model.VerifyVoucherRequest;
import vn.wellaren.paymentsdk.data.model.VerifyVoucherResponse;
import vn.wellaren.paymentsdk.data.model.VouchersRequest;
import vn.wellaren.paymentsdk.data.model.VouchersResponse;

public interface PaymentService {

    /**
     * Endpoint versions vary per path, from v1 to v10 here, so changing one operation's version
     * means editing only its annotation.
     */
    @POST("/sdkapi/v2/order")
    Single<WellarenResponse<GetOrderInfoResponse>> getOrderInfo(@Body GetOrderInfoRequest request);

    @POST("/sdkapi/v1/payment/getvouchers")
    Single<WellarenResponse<VouchersResponse>> getVouchers(@Body VouchersRequest request);

    @POST("/sdkapi/v1/payment/verifyvouchers")
    Single<WellarenResponse<VerifyVoucherResponse>> verifyVouchers(@Body VerifyVoucherRequest request);

    /**
     * Returns a list of PaymentToken as the payload rather than a single object.
     */
    @POST("/sdkapi/v2/payment/paymenttoken")
    Single<WellarenResponse<List<PaymentToken>>> getPaymentToken(@Body PaymentTokenRequest request);

    @POST("/sdkapi/v1/payment/reservevouchers")
    Single<WellarenResponse<ReserveVoucherResponse>> reserveVouchers(@Body ReserveVoucherRequest request);

    @POST("/sdkapi/v1/payment/applink")
    Single<WellarenResponse<AppLinkResponse>> getAppLink(@Body AppLinkRequest request);

    @POST("/sdkapi/v7/payment/fee")
    Single<WellarenResponse<List<BankFee>>> getPaymentFee(@Body PaymentFeeRequest request);

    @POST("/sdkapi/v1/payment/getpromotionsetting")
    Single<WellarenResponse<PromotionSettingResponse>> getPromotionSetting(@Body PromotionSettingRequest request);

    /**
     * A Void payload means the wrapper itself is the whole result.
     */
    @POST("/sdkapi/v1/payment/RemoveAuthToken")
    Single<WellarenResponse<Void>> removeAuthToken(@Body RemovePaymentTokenRequest request);

    /**
     * {service} is replaced by the paymentChannelService string, URL-encoded by Retrofit, and a
     * null value makes Retrofit throw; the repository sends null and empty values to
     * createPreOrderV8 instead.
     */
    @POST("/sdkapi/v1/{service}/createpreorder")
    Single<WellarenResponse<CreatePreOrderResponse>> createPreOrder(@Path("service") String paymentChannelService,
                                                                 @Body CreatePreOrderRequest request);


    /**
     * Path segments are sent with the capitalization written here, such as Payment/Enroll and
     * RemoveAuthToken.
     */
    @POST("/sdkapi/v10/Payment/Enroll")
    Single<WellarenResponse<PaymentResponse>> enroll(@Body EnrollPaymentRequest request);

    @POST("/sdkapi/v1/payment/getqrcodesettings")
    Single<WellarenResponse<QrSettingResponse>> getQrSettings(@Body QrSettingRequest request);

    @POST("/sdkapi/v1/payment/qrpay")
    Single<WellarenResponse<QRPay>> getQRPay(@Body QRTransferRequest request);

    @POST("/sdkapi/v1/payment/removetoken")
    Single<WellarenResponse<Void>> removeToken(@Body RemovePaymentTokenRequest request);

    @POST("/sdkapi/v5/payment/GetSupportedBank")
    Single<WellarenResponse<List<Bank>>> getSupportedBanks(@Body SupportedBankRequest request);

    /**
     * Accepts the base WellarenRequest, so any subtype, such as the repository's
     * BasePaymentRequest, can be posted.
     */
    @POST("/sdkapi/v3/payment/method")
    Single<WellarenResponse<PaymentModel>> getPaymentMethods(@Body WellarenRequest request);

    /**
     * Has the same response type as createPreOrder, but a fixed path with no service segment.
     */
    @POST("/sdkapi/v8/payment/preorder")
    Single<WellarenResponse<CreatePreOrderResponse>> createPreOrderV8(@Body CreatePreOrderRequest request);
}
