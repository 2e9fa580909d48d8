package payment.promotion;

import java.util.List;

import vn.wellaren.core.ext.CommonExtKt;
import vn.wellaren.paymentsdk.data.exception.ApplyPromotionFailureException;
import vn.wellaren.paymentsdk.data.exception.InvalidPromotionAmountException;
import vn.wellaren.paymentsdk.data.model.Bank;
import vn.wellaren.paymentsdk.data.model.VerifyVoucherInfo;
import vn.wellaren.paymentsdk.data.model.VerifyVoucherRequest;
import vn.wellaren.paymentsdk.data.model.VerifyVoucherResponse;
import voucher.VoucherAction;

/**
 * Accepts a verification that verified a voucher and asks for the fee of the amount it leaves.
 * For an installment the amount left must stay within the bank's installment range (both limits
 * included), as VerifyVoucherStateMapper checks on the checkout. A verification without a voucher
 * is an ApplyPromotionFailureException, an amount out of range an
 * InvalidPromotionAmountException.
 */
public final class VerifyVoucherMapper implements io.reactivex.functions.Function<VerifyVoucherResponse, Object> {
    public final VoucherInteractor interactor;
    public final VerifyVoucherRequest request;
    public final Bank installmentBank;

    public VerifyVoucherMapper(VoucherInteractor interactor, VerifyVoucherRequest request, Bank installmentBank) {
        this.interactor = interactor;
        this.request = request;
        this.installmentBank = installmentBank;
    }

    public final Object toAction(VerifyVoucherResponse response) {
        List<VerifyVoucherInfo> verified = response.getVerifyVoucherInfo();
        if (verified == null || verified.isEmpty()) {
            return new VoucherAction.VoucherVerifyErrorAction(ApplyPromotionFailureException.INSTANCE);
        }
        Bank bank = this.installmentBank;
        if (bank != null && bank.getMinAmount() != null && bank.getMaxAmount() != null) {
            double cashAfterVoucher = CommonExtKt.orZero(this.request.getOrderCash())
                    - CommonExtKt.orZero(verified.get(0).getAmount());
            if (cashAfterVoucher < bank.getMinAmount() || cashAfterVoucher > bank.getMaxAmount()) {
                return new VoucherAction.VoucherVerifyErrorAction(new InvalidPromotionAmountException(bank.getMinAmount()));
            }
        }
        this.interactor.getUpdateFeeIntent().onNext(response);
        return new VoucherAction.VoucherVerifiedAction(response);
    }

    @Override
    public Object apply(VerifyVoucherResponse response) {
        return toAction(response);
    }
}
