/*
 * Turns a promotion screen's user events into voucher actions for a store that holds VoucherState,
 * and renders each result on the view. bindActions merges the view's event streams and the
 * interactor's fee-update stream into one list given to dispatchActions. When a page loads, the
 * order data carried by the event is sent as a PersistAction, followed by the fetched voucher
 * list. verifyVoucher and the fee request later read that order data back from the state as
 * finish, so they only work after it has been stored. Network errors become actions through
 * onErrorReturn, so a failed request does not end the stream it belongs to.
 */
package payment.promotion

import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.functions.Function
import mvp.BasePresenter
import mvp.BaseView
import mvp.Store
import vn.wellaren.paymentsdk.R.string as StringRes
import vn.wellaren.core.ext.orZero
import vn.wellaren.core.service.ProgressService
import vn.wellaren.model.WellarenException
import vn.wellaren.paymentsdk.WellarenPaymentSDK
import vn.wellaren.paymentsdk.data.model.Bank
import vn.wellaren.paymentsdk.data.model.PaymentFeeRequest
import vn.wellaren.paymentsdk.data.model.PaymentMethod
import vn.wellaren.paymentsdk.data.model.PaymentOption
import vn.wellaren.paymentsdk.data.model.PromotionType
import vn.wellaren.paymentsdk.data.model.TokenizationInfo
import vn.wellaren.paymentsdk.data.model.VerifyVoucherRequest
import vn.wellaren.paymentsdk.data.model.VoucherInfo
import vn.wellaren.paymentsdk.data.model.VouchersRequest
import voucher.VoucherAction
import voucher.VoucherReducer
import voucher.VoucherState

class VoucherPresenter(
        reducer: VoucherReducer,
        val interactor: VoucherInteractor,
        val paymentOption: PaymentOption,
        val progressService: ProgressService
) : BasePresenter() {

    init {
        // The store is built here, before any property reads it, so the cast in voucherState holds
        // as long as the reducer returns VoucherState.
        store = Store.FACTORY.create(reducer, VoucherState.NoAction.banners)
    }

    /**
     * The store's state: a VoucherState from init on.
     */
    private val voucherState: VoucherState
        get() = getStore().getState() as VoucherState

    /**
     * The view must be a PromotionView; any other BaseView makes the cast throw
     * ClassCastException.
     */
    override fun onStart(view: BaseView) {
        bindActions(view as PromotionView)
    }

    fun bindActions(view: PromotionView) {
        // The base start step runs before the subscriptions below, whether bindActions is called
        // from onStart or on its own.
        super.onStart(view)
        dispatchActions(listOf(
                view.voucherSelected().flatMap {
                    // startWith emits the navigation action first, so the detail screen opens
                    // before the interactor's selection actions arrive.
                    interactor.selectVoucher(it).startWith(VoucherAction.NavigateToDetailAction(it))
                },
                view.clearSelectionRequests().map(ToggleActionMapper),
                view.pageLoaded().filter { voucherState.finish == null }.flatMap {
                    val orderInfo = it.finish
                    val auth = WellarenPaymentSDK.instance.getAuthToken(orderInfo.method)
                    val tokenInfo = TokenizationInfo.create(
                            auth,
                            null,
                            orderInfo.tokenizationInfo.paymentTokenId,
                            interactor.paymentOption.userId,
                            WellarenPaymentSDK.instance.wellarenMerchant.merchantId,
                            orderInfo.tokenizationInfo.tokenType
                    )
                    val voucherRequest = VouchersRequest(
                            orderInfo.method.type,
                            orderInfo.cardInfo.bankCode,
                            orderInfo.preOrderResponse.cashAmount,
                            orderInfo.contactInfo.phone,
                            orderInfo.cardInfo.cardNumber,
                            interactor.paymentOption.shopId,
                            tokenInfo
                    )
                    // Each fetched list is mapped with the load event, switched to the main
                    // thread, and turned into an action on error, and the loading indicator wraps
                    // it through progressService.
                    val vouchers = interactor.paymentRepo.getVouchers(voucherRequest)
                            .map(VouchersMapper(it))
                            .observeOn(AndroidSchedulers.mainThread())
                            .onErrorReturn(VouchersErrorMapper.INSTANCE)
                            .toObservable()
                            .compose<Any>(progressService.applyObservableLoading())

                    val finish = it.finish
                    val selectedVoucher = it.selectedVoucher

                    // For installment payments, pick the bank that matches the card
                    val method = finish.method
                    // Takes the first installment bank whose bankCode equals the card's, reads a
                    // null bank list as empty, and stays null for other payment methods or when no
                    // bank matches.
                    var installmentBank: Bank? = null
                    if (method is PaymentMethod.Installment) {
                        val cardInfo = finish.cardInfo
                        for (bank in method.banks ?: emptyList()) {
                            if (bank.bankCode == cardInfo.bankCode) {
                                installmentBank = bank
                                break
                            }
                        }
                    }
                    // The PersistAction comes before any voucher result, so the order data, bank
                    // and selected voucher reach the store ahead of the list.
                    vouchers.startWith(VoucherAction.PersistAction(finish, installmentBank, selectedVoucher))
                }
                ,
                view.voucherCodeEntered().flatMap {
                    if (it.isEmpty()) {
                        // An empty code gives an error action with code -1 and the
                        // emptyVoucherCode message, and no request is sent.
                        Observable.just(VoucherAction.VoucherVerifyErrorAction(WellarenException(-1, "", StringRes.emptyVoucherCode)))
                    } else {
                        verifyVoucher(it)
                    }
                }.observeOn(AndroidSchedulers.mainThread()),
                view.voucherDetailRequested().flatMap {
                    verifyVoucher(info = it)
                }.observeOn(AndroidSchedulers.mainThread()),
                view.detailToggled().map { store.state }.flatMap {
                    if (it is VoucherState.DetailState) {
                        if (it.selectedVoucher == it.detailVoucher?.code) {
                            Observable.just(VoucherAction.DeselectVoucherAction.INSTANCE)
                        } else {
                            verifyVoucher(info = it.detailVoucher)
                        }
                    } else {
                        Observable.just(VoucherAction.RetryAction.INSTANCE)
                    }
                }.observeOn(AndroidSchedulers.mainThread()),
                interactor.updateFeeIntent.hide().flatMap {
                    // If no finish has been stored yet, requireNotNull throws
                    // IllegalArgumentException.
                    val finish = requireNotNull(voucherState.finish)
                    val feeRequest = PaymentFeeRequest(
                            finish.cardInfo.bankCode,
                            finish.cardInfo.cardType,
                            finish.preOrderResponse.cashAmount - (it.verifyVoucherInfo?.firstOrNull()?.amount).orZero(),
                            paymentOption.itemCode,
                            finish.cardInfo.cardPrefix,
                            finish.bankFee.installmentFeeInfo?.installmentPeriod,
                            finish.cardInfo.cardCode,
                            finish.method.type,
                            paymentOption.transactionType.value,
                            paymentOption.shopId
                    )
                    interactor.paymentRepo.getPaymentFee(feeRequest).map(PaymentFeeMapper.INSTANCE)
                            .onErrorReturn(PaymentFeeErrorMapper.INSTANCE)
                            .toObservable()
                }.observeOn(AndroidSchedulers.mainThread()),
                view.voucherSwitches().switchMap { interactor.selectVoucher(it) }
        ), view::render)
    }

    /**
     * Sends a code, a voucher info wrapped in a one-element list, or neither, along with the
     * stored order's payment, card, contact and token data. It needs finish in the state, because
     * the !! below throws if it is missing.
     */
    fun verifyVoucher(
            code: String? = null,
            info: VoucherInfo? = null
    ): Observable<Any> {
        val orderInfo = voucherState.finish!!
        val auth = WellarenPaymentSDK.instance.getAuthToken(orderInfo.method)
        val request = VerifyVoucherRequest(
                PromotionType.CONFIRM_PAGE,
                code,
                orderInfo.method.type,
                orderInfo.cardInfo.bankCode,
                orderInfo.preOrderResponse.cashAmount,
                orderInfo.contactInfo.phone,
                orderInfo.cardInfo.cardNumber,
                paymentOption.shopId,
                TokenizationInfo.create(
                        auth,
                        null,
                        orderInfo.tokenizationInfo.paymentTokenId,
                        paymentOption.userId,
                        WellarenPaymentSDK.instance.wellarenMerchant.merchantId,
                        orderInfo.tokenizationInfo.tokenType
                ),
                info?.let { listOf(it) }
        )
        // The mapper gets the interactor, the request and the installment bank stored in the
        // state, so it can relate the response to them.
        return interactor.paymentRepo.verifyVoucher(request)
                .map(VerifyVoucherMapper(interactor, request, voucherState.installmentBank))
                .onErrorReturn(VerifyVoucherErrorMapper.INSTANCE)
                .toObservable()
                .compose(progressService.applyObservableLoading())
    }

    /**
     * Ignores the Boolean it is given and maps every clear-selection event to the same
     * ClearSelectionAction.
     */
    object ToggleActionMapper : Function<Boolean, Any> {
        override fun apply(t: Boolean): Any {
            return VoucherAction.ClearSelectionAction.INSTANCE
        }
    }
}
