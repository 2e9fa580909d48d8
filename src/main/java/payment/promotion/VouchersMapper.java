package payment.promotion;

import java.util.ArrayList;
import java.util.List;

import voucher.VoucherAction;
import vn.wellaren.paymentsdk.data.model.ListVoucherWrapper;
import vn.wellaren.paymentsdk.data.model.VoucherInfo;
import vn.wellaren.paymentsdk.data.model.VouchersResponse;

/**
 * The vouchers the server offers, followed by the ones the customer entered by code that the
 * server did not list again, so an entered voucher stays in the list. A null list counts as empty.
 */
public final class VouchersMapper implements io.reactivex.functions.Function<VouchersResponse, Object> {
    public final ListVoucherWrapper wrapper;

    public VouchersMapper(ListVoucherWrapper wrapper) {
        this.wrapper = wrapper;
    }

    @Override
    public Object apply(VouchersResponse response) {
        List<VoucherInfo> vouchers = new ArrayList<>();
        if (response.getVouchers() != null) {
            vouchers.addAll(response.getVouchers());
        }
        List<VoucherInfo> inputVouchers = new ArrayList<>();
        for (VoucherInfo voucher : this.wrapper.getVouchers()) {
            if (!voucher.isUserInputVoucher()) {
                continue;
            }
            inputVouchers.add(voucher);
            boolean listed = false;
            for (VoucherInfo offered : vouchers) {
                if (kotlin.jvm.internal.Intrinsics.areEqual(offered.getCode(), voucher.getCode())) {
                    listed = true;
                    break;
                }
            }
            if (!listed) {
                vouchers.add(voucher);
            }
        }
        return new VoucherAction.VouchersAction(vouchers, inputVouchers);
    }
}
