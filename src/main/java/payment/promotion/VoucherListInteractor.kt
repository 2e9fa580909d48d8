package payment.promotion

import io.reactivex.Observable
import io.reactivex.subjects.PublishSubject
import vn.wellaren.core.service.ImageService
import vn.wellaren.paymentsdk.data.model.PaymentOption
import vn.wellaren.paymentsdk.data.model.VerifyVoucherResponse
import vn.wellaren.paymentsdk.data.model.VoucherInfo
import voucher.VoucherAction

/**
 * The voucher list's calls: the voucher and fee calls, and the banners through ImageService.
 * A banner that fails to load, or a voucher without one, gives a null bitmap.
 */
class VoucherListInteractor(
    override val paymentRepo: VoucherRepository,
    override val paymentOption: PaymentOption,
    private val imageService: () -> ImageService
) : VoucherInteractor {

    override val updateFeeIntent: PublishSubject<VerifyVoucherResponse> = PublishSubject.create()

    override fun selectVoucher(voucher: VoucherInfo?): Observable<Any> {
        if (voucher == null) return Observable.empty()
        val bannerUrl = voucher.bannerUrl
        if (bannerUrl.isNullOrEmpty()) {
            return Observable.just(VoucherAction.LoadBannerAction(voucher, null))
        }
        return imageService().loadImage(bannerUrl)
            .map<Any> { VoucherAction.LoadBannerAction(voucher, it) }
            .onErrorReturn { VoucherAction.LoadBannerAction(voucher, null) }
    }
}
