package app.payment.flow

import app.payment.PaymentDetails
import app.payment.flow2.VoucherResult
import flow2.PaymentConfirmAction
import io.reactivex.Observable
import io.reactivex.Single
import payment3.PaymentRepository
import vn.wellaren.model.Order
import vn.wellaren.paymentsdk.WellarenPaymentSDK
import vn.wellaren.paymentsdk.data.model.AuthenticationInfo
import vn.wellaren.paymentsdk.data.model.BankFee
import vn.wellaren.paymentsdk.data.model.CardInfo
import vn.wellaren.paymentsdk.data.model.CreatePreOrderResponse
import vn.wellaren.paymentsdk.data.model.CustomerContact
import vn.wellaren.paymentsdk.data.model.InstallmentInfo
import vn.wellaren.paymentsdk.data.model.PaymentFeeRequest
import vn.wellaren.paymentsdk.data.model.PaymentMethod
import vn.wellaren.paymentsdk.data.model.ProcessingInfo
import vn.wellaren.paymentsdk.data.model.ReserveVoucherRequest
import vn.wellaren.paymentsdk.data.model.ReserveVoucherResponse
import vn.wellaren.paymentsdk.data.model.TokenizationInfo
import vn.wellaren.paymentsdk.data.model.VerifyVoucherInfo
import vn.wellaren.paymentsdk.data.model.VerifyVoucherRequest
import vn.wellaren.paymentsdk.data.model.VerifyVoucherResponse
import vn.wellaren.paymentsdk.data.model.VoucherInfo
import vn.wellaren.paymentsdk.data.model.VouchersRequest
import vn.wellaren.paymentsdk.data.model.VouchersResponse

/*
 * The checkout's calls as PaymentConfirmPresenter makes them, on top of PaymentInteractor.
 */

/**
 * Enrolls the payment. Each outcome comes back as the effect the checkout screen shows for it
 * (VoucherResult.toEffect): the result screen, an OTP or CVV dialog, the installment periods or a
 * bank page.
 */
@Suppress("UNCHECKED_CAST")
fun PaymentInteractor.enrollPayment(
    preOrderInfoResponse: CreatePreOrderResponse,
    paymentMethod: PaymentMethod,
    customerInfo: CustomerContact,
    cardRequest: CardInfo,
    bankFeeResponse: BankFee,
    tokenizationInfo: TokenizationInfo,
    authenticationInfo: AuthenticationInfo?,
    processingInfo: ProcessingInfo,
    installmentInfo: InstallmentInfo?,
    reserveVoucherResponse: ReserveVoucherResponse?
): Single<PaymentConfirmAction> =
    (enrollPayment(
        preOrderInfoResponse, paymentMethod, customerInfo, cardRequest, bankFeeResponse,
        tokenizationInfo, authenticationInfo, processingInfo, installmentInfo, reserveVoucherResponse
    ) as Single<VoucherResult>).map { VoucherResult.toEffect(it) }

/**
 * The vouchers offered for the payment. A single enabled voucher is verified at once
 * (VoucherResponseMapper).
 */
@Suppress("UNCHECKED_CAST")
fun PaymentInteractor.getVouchers(details: PaymentDetails): Single<PaymentConfirmAction> {
    val request = VouchersRequest(
        details.method.type,
        details.cardInfo.bankCode,
        details.preOrderResponse.cashAmount,
        details.contactInfo.phone,
        details.cardInfo.cardNumber,
        paymentOption.shopId,
        tokenizationInfo(details)
    )
    return (paymentRepo.getVouchers(request) as Single<VouchersResponse>)
        .map(VoucherResponseMapper(this, details))
}

/**
 * Reserves the verified vouchers for the order. A refusal fails with
 * ReserveVoucherMustFinishException, carrying the server's code.
 */
@Suppress("UNCHECKED_CAST")
fun PaymentInteractor.reserveVoucher(
    order: Order,
    details: PaymentDetails,
    vouchers: List<VerifyVoucherInfo>
): Single<ReserveVoucherResponse> {
    val request = ReserveVoucherRequest(
        order.orderInfo,
        order.checksum,
        details.cardInfo.cardNumber,
        details.method.type,
        details.cardInfo.bankCode,
        tokenizationInfo(details),
        vouchers
    )
    return paymentRepo.reserveVouchers(request) as Single<ReserveVoucherResponse>
}

/**
 * The fee for the request. The request's installment period goes out with the fee on
 * updateInstallmentPeriod (BankFeeSelector).
 */
@Suppress("UNCHECKED_CAST")
fun PaymentInteractor.getBankFee(request: PaymentFeeRequest): Single<BankFee> {
    val selector = BankFeeSelector(this, request)
    return (paymentRepo.getPaymentFee(request) as Single<List<BankFee>>).map { selector.selectFee(it) }
}

/** Each installment period with the fee quoted for it. */
@Suppress("UNCHECKED_CAST")
val PaymentInteractor.updateInstallmentPeriod: Observable<Pair<Number, BankFee>>
    get() = bankFeeSubject as Observable<Pair<Number, BankFee>>

/** The vouchers found when the checkout opened with a single enabled one. */
@Suppress("UNCHECKED_CAST")
val PaymentInteractor.vouchersSubject: Observable<List<VoucherInfo>>
    get() = voucherSubject as Observable<List<VoucherInfo>>

/** Verifies the vouchers of the request. */
@Suppress("UNCHECKED_CAST")
fun PaymentRepository.verifyVoucher(request: VerifyVoucherRequest): Single<VerifyVoucherResponse> =
    verifyVouchers(request) as Single<VerifyVoucherResponse>

/** The customer's token for the voucher calls: the saved card's token and the merchant's id. */
private fun PaymentInteractor.tokenizationInfo(details: PaymentDetails): TokenizationInfo =
    TokenizationInfo.create(
        WellarenPaymentSDK.instance.getAuthToken(details.method),
        null,
        details.tokenizationInfo.paymentTokenId,
        paymentOption.userId,
        WellarenPaymentSDK.instance.wellarenMerchant.merchantId,
        details.tokenizationInfo.tokenType
    )
