/*
 * Turns a voucher list response into a VoucherResult for use as an RxJava map step. A null list
 * gives EmptyResult. Exactly one enabled voucher is published on the interactor's voucherSubject
 * and then verified synchronously through the payment repository. Otherwise the unfiltered list is
 * returned.
 */
package app.payment.flow

import app.payment.PaymentDetails
import app.payment.flow2.VoucherResult
import io.reactivex.functions.Function
import vn.wellaren.paymentsdk.WellarenPaymentSDK
import vn.wellaren.paymentsdk.data.model.PromotionType
import vn.wellaren.paymentsdk.data.model.TokenizationInfo
import vn.wellaren.paymentsdk.data.model.VerifyVoucherRequest
import vn.wellaren.paymentsdk.data.model.VoucherInfo
import vn.wellaren.paymentsdk.data.model.VouchersResponse

class VoucherResponseMapper(
    val flow: PaymentInteractor,
    val paymentData: PaymentDetails
) : Function<VouchersResponse, VoucherResult> {

    fun mapVouchers(vouchersResponse: VouchersResponse): VoucherResult {
        // Only isEnable == true passes, so a null flag counts as disabled; for example [A(true),
        // B(null), C(false)] gives one voucher, A, which is then verified.
        val mValidVouchers: List<VoucherInfo> =
            vouchersResponse.vouchers?.filter { it.isEnable == true } ?: emptyList()
        // An empty but non-null list is not caught here and falls through to a VouchersResult
        // holding an empty list.
        if (vouchersResponse.vouchers == null)
            return VoucherResult.EmptyResult
        // A single enabled voucher is verified right away
        if (mValidVouchers.size == 1) {
            // Subscribers receive the single voucher before verification starts.
            flow.voucherSubject.onNext(mValidVouchers)
            val accessToken = WellarenPaymentSDK.instance.getAuthToken(paymentData.method)
            val promotionType = PromotionType.CONFIRM_PAGE
            val paymentType: Int? = paymentData.method.type
            val bankCode = paymentData.cardInfo.bankCode
            val paymentAmount = paymentData.preOrderResponse.cashAmount
            val phone = paymentData.contactInfo.phone
            val cardNumber = paymentData.cardInfo.cardNumber
            val shopId = flow.paymentOption.shopId
            val userId = flow.paymentOption.userId
            val merchantId = WellarenPaymentSDK.instance.wellarenMerchant.merchantId

            // The merchant id goes in the token info.
            val tokenizationInfo =
                TokenizationInfo.create(
                    accessToken,
                    paymentTokenId = paymentData.tokenizationInfo.paymentTokenId,
                    merchantId = merchantId,
                    userId = userId,
                    tokenType = paymentData.tokenizationInfo.tokenType
                )

            val request = VerifyVoucherRequest(
                promotionType,
                paymentMethod = paymentType,
                bankCode = bankCode,
                orderCash = paymentAmount,
                phone = phone,
                cardNo = cardNumber,
                shopId = shopId,
                tokenInfo = tokenizationInfo,
                vouchers = mValidVouchers
            )

            // Success is mapped by VerifyVoucherStateMapper; onErrorReturn turns a failed
            // verification into a result value through FallbackErrorMapper instead of an error
            // signal.
            val single = flow.paymentRepo.verifyVoucher(request).map(VerifyVoucherStateMapper(flow, request, paymentData)).onErrorReturn { FallbackErrorMapper.INSTANCE.apply(it) }
            // Blocks the calling thread until the verify call emits.
            return single.blockingGet() as VoucherResult
        }
        // Reached with zero or two or more enabled vouchers, and returns disabled ones too.
        return VoucherResult.VouchersResult(vouchersResponse.vouchers)
    }

    override fun apply(t: VouchersResponse): VoucherResult {
        return mapVouchers(t)
    }

}
