/*
 * Runs the two repository steps of the payment confirm flow and turns their outcomes into
 * VoucherResult values. verifyVoucher re-prices the order after a voucher by asking for the
 * payment fee on the reduced amount, and enrollPayment submits the final enrollment. Errors from
 * either repository call do not reach the caller as errors. A fee error becomes Idle, and an
 * enrollment error is logged and sorted into a result type by its exception class. BankFeeSelector
 * feeds bankFeeSubject with (installment period, fee) pairs.
 */
package app.payment.flow;

import java.util.List;

import app.payment.PaymentDetails;
import app.payment.flow2.VoucherResult;
import payment3.PaymentRepository;
import util.LogUtils;
import vn.wellaren.core.ext.CommonExtKt;
import vn.wellaren.core.util.Ln;
import vn.wellaren.paymentsdk.WellarenPaymentSDK;
import vn.wellaren.paymentsdk.data.exception.MustFinishException;
import vn.wellaren.paymentsdk.data.exception.OtpRequiredException;
import vn.wellaren.paymentsdk.data.exception.PaymentInstallmentPeriodNotSupported;
import vn.wellaren.paymentsdk.data.exception.PaymentTokenCVVRequiredException;
import vn.wellaren.paymentsdk.data.exception.WebViewCollectDataRequiredException;
import vn.wellaren.paymentsdk.data.exception.WebViewOpenFormException;
import vn.wellaren.paymentsdk.data.exception.WebViewOpenUrlException;
import vn.wellaren.paymentsdk.data.exception.WebViewOtpByPostFormException;
import vn.wellaren.paymentsdk.data.exception.WebViewPostFormByAccessTokenException;
import vn.wellaren.paymentsdk.data.model.AuthenticationInfo;
import vn.wellaren.paymentsdk.data.model.BankFee;
import vn.wellaren.paymentsdk.data.model.CardInfo;
import vn.wellaren.paymentsdk.data.model.CreatePreOrderResponse;
import vn.wellaren.paymentsdk.data.model.CustomerContact;
import vn.wellaren.paymentsdk.data.model.EnrollPaymentRequest;
import vn.wellaren.paymentsdk.data.model.InstallmentFeeInfo;
import vn.wellaren.paymentsdk.data.model.InstallmentInfo;
import vn.wellaren.paymentsdk.data.model.PaymentFeeRequest;
import vn.wellaren.paymentsdk.data.model.PaymentMethod;
import vn.wellaren.paymentsdk.data.model.PaymentOption;
import vn.wellaren.paymentsdk.data.model.PaymentResponse;
import vn.wellaren.paymentsdk.data.model.ProcessingInfo;
import vn.wellaren.paymentsdk.data.model.ReserveVoucherResponse;
import vn.wellaren.paymentsdk.data.model.TokenizationInfo;
import vn.wellaren.paymentsdk.data.model.VerifyVoucherInfo;
import vn.wellaren.paymentsdk.data.model.VerifyVoucherResponse;

public final class PaymentInteractor {
    public final PaymentOption paymentOption;
    public final PaymentRepository paymentRepo;

    /**
     * BankFeeSelector publishes each chosen fee here as a pair of installment period and fee; as a
     * PublishSubject it only reaches observers subscribed at that moment.
     */
    public final io.reactivex.subjects.PublishSubject bankFeeSubject = io.reactivex.subjects.PublishSubject.create();

    public final io.reactivex.subjects.PublishSubject voucherSubject = io.reactivex.subjects.PublishSubject.create();

    public PaymentInteractor(PaymentOption paymentOption, PaymentRepository paymentRepo) {
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(paymentOption, "paymentOption");
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(paymentRepo, "paymentRepo");
        this.paymentOption = paymentOption;
        this.paymentRepo = paymentRepo;
    }

    /**
     * Works out the cash left after the first verified voucher and fetches the payment fee for
     * that amount; paymentDetails must carry a pre-order response, card info, bank fee and method,
     * since each is dereferenced without checks.
     */
    public final io.reactivex.Single verifyVoucher(PaymentDetails paymentDetails, VerifyVoucherResponse verifyVouchers) {
        double orderCash = paymentDetails.preOrderResponse.getCashAmount();
        List<VerifyVoucherInfo> verifyVoucherInfo = verifyVouchers.getVerifyVoucherInfo();
        VerifyVoucherInfo verifyVoucherInfoAt;
        Double voucher;
        // Only the first voucher in the list counts; a null list leaves voucher null, while an
        // empty list makes first throw NoSuchElementException.
        if (verifyVoucherInfo != null && (verifyVoucherInfoAt = (VerifyVoucherInfo) kotlin.collections.CollectionsKt.first(verifyVoucherInfo)) != null) {
            voucher = verifyVoucherInfoAt.getAmount();
        } else {
            voucher = null;
        }

        // Example: cash 500000 with a first voucher of 50000 gives 450000, the amount sent in the
        // fee request.
        double orderNewCash = orderCash - CommonExtKt.orZero(voucher);

        String vendorCode = this.paymentOption.getItemCode();

        String bankCode = paymentDetails.cardInfo.getBankCode();
        // The installment period is read from the currently selected bank fee and stays null when
        // that fee has no installment info.
        InstallmentFeeInfo installmentFeeInfo = paymentDetails.bankFee.getInstallmentFeeInfo();
        Integer installmentPeriod = installmentFeeInfo != null
                ? installmentFeeInfo.getInstallmentPeriod()
                : null;

        Integer cardType = paymentDetails.cardInfo.getCardType();
        String cardCode = paymentDetails.cardInfo.getCardCode();
        Integer paymentType = paymentDetails.method.getType();
        // Transaction type and shop id here come from the payment option given to the constructor.
        Integer transactionType = this.paymentOption.getTransactionType().getValue();
        String cardPrefix = paymentDetails.cardInfo.getCardPrefix();
        Long shopId = this.paymentOption.getShopId();

        // Arguments are positional and must follow the PaymentFeeRequest constructor's order; the
        // last one is passed as null.
        PaymentFeeRequest request = new PaymentFeeRequest(bankCode, cardType, orderNewCash, vendorCode,
                cardPrefix, installmentPeriod, cardCode, paymentType, transactionType, shopId, null);

        // On success only the first fee in the returned list is used, packed with the voucher
        // response; any error, including an empty list, becomes Idle, so the caller sees a result
        // rather than an error.
        return this.paymentRepo.getPaymentFee(request)
                .map(it -> (VoucherResult) new VoucherResult.Verified(null,
                        verifyVouchers,
                        (BankFee) kotlin.collections.CollectionsKt.first((List) it)))
                .onErrorReturn(o -> VoucherResult.Idle.INSTANCE);
    }

    /**
     * Submits the enrollment for a confirmed order and reports the outcome as a VoucherResult; the
     * first six arguments are rejected when null, while the last four are passed on unchecked.
     */
    public final io.reactivex.Single enrollPayment(CreatePreOrderResponse orderResponse,
                                      PaymentMethod method,
                                      CustomerContact contactInfo,
                                      CardInfo cardInfo,
                                      BankFee bankFee,
                                      TokenizationInfo tokenizationInfo,
                                      AuthenticationInfo authenticationInfo,
                                      ProcessingInfo processingInfo,
                                      InstallmentInfo installmentInfo,
                                      ReserveVoucherResponse reserveVoucherResponse) {
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(orderResponse, "orderResponse");
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(method, "method");
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(contactInfo, "contactInfo");
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(cardInfo, "cardInfo");
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(bankFee, "bankFee");
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(tokenizationInfo, "tokenizationInfo");

        // The transaction type in this request comes from the SDK singleton's payment option, not
        // from the paymentOption field that verifyVoucher uses.
        EnrollPaymentRequest request = EnrollPaymentRequest.Companion.create(orderResponse,
                method.getPaymentMethodType(), bankFee.getFeeInfo(), cardInfo, contactInfo,
                tokenizationInfo, WellarenPaymentSDK.Companion.getInstance()
                        .getPaymentOption()
                        .getTransactionType(),
                authenticationInfo, processingInfo,
                installmentInfo, reserveVoucherResponse);

        // A successful response becomes PaymentSuccess carrying that response.
        return this.paymentRepo.enrollPayment(request)
                .map(o -> {
                    PaymentResponse response = (PaymentResponse) o;
                    kotlin.jvm.internal.Intrinsics.checkNotNullParameter(response, "response");
                    return (VoucherResult) new VoucherResult.PaymentSuccess(response);
                })
                .onErrorReturn(o -> {
                    Throwable throwable = (Throwable) o;
                    kotlin.jvm.internal.Intrinsics.checkNotNullParameter(throwable, "throwable");

                    // Every enrollment error is logged before it is mapped.
                    LogUtils.Logger.logThrowable(Ln.INSTANCE, throwable);

                    // Checks run top to bottom, and the first matching exception type picks the
                    // result, which carries the typed exception; any other throwable becomes the
                    // generic Error.
                    return throwable instanceof MustFinishException
                            ? (VoucherResult) new VoucherResult.MustFinish((MustFinishException) throwable)
                            : throwable instanceof OtpRequiredException
                            ? (VoucherResult) new VoucherResult.OtpRequired((OtpRequiredException) throwable)
                            : throwable instanceof WebViewOpenUrlException
                            ? (VoucherResult) new VoucherResult.WebViewOpenUrl((WebViewOpenUrlException) throwable)
                            : throwable instanceof WebViewOpenFormException
                            ? (VoucherResult) new VoucherResult.WebViewOpenForm((WebViewOpenFormException) throwable)
                            : throwable instanceof WebViewOtpByPostFormException
                            ? (VoucherResult) new VoucherResult.WebViewOtpByPostForm((WebViewOtpByPostFormException) throwable)
                            : throwable instanceof WebViewCollectDataRequiredException
                            ? (VoucherResult) new VoucherResult.WebViewCollectData((WebViewCollectDataRequiredException) throwable)
                            : throwable instanceof WebViewPostFormByAccessTokenException
                            ? (VoucherResult) new VoucherResult.WebViewPostFormByAccessToken((WebViewPostFormByAccessTokenException) throwable)
                            : throwable instanceof PaymentInstallmentPeriodNotSupported
                            ? (VoucherResult) new VoucherResult.InstallmentPeriodNotSupported((PaymentInstallmentPeriodNotSupported) throwable)
                            : throwable instanceof PaymentTokenCVVRequiredException
                            ? (VoucherResult) new VoucherResult.TokenCvvRequired((PaymentTokenCVVRequiredException) throwable)
                            : (VoucherResult) new VoucherResult.Error(throwable);
                });
    }
}
