/*
 * Decides what a voucher verification response means for the payment. With no verified vouchers
 * the result is Idle. Otherwise the interactor re-prices the order through verifyVoucher. For
 * payment method 5, re-pricing happens only when the amount left after the voucher fits the bounds
 * of the bank that matches the card's bank code. The fee call is awaited with blockingGet, so
 * apply blocks its thread until the fee request finishes.
 */
package app.payment.flow;

import java.util.Collection;
import java.util.Iterator;

import app.payment.PaymentDetails;
import app.payment.flow2.VoucherResult;
import vn.wellaren.core.ext.CommonExtKt;
import vn.wellaren.paymentsdk.data.model.Bank;
import vn.wellaren.paymentsdk.data.model.PaymentMethod;
import vn.wellaren.paymentsdk.data.model.VerifyVoucherInfo;
import vn.wellaren.paymentsdk.data.model.VerifyVoucherRequest;
import vn.wellaren.paymentsdk.data.model.VerifyVoucherResponse;

public final class VerifyVoucherStateMapper implements io.reactivex.functions.Function {
    public final PaymentInteractor interactor;
    public final VerifyVoucherRequest request;
    public final PaymentDetails state;

    public final VoucherResult toAction(VerifyVoucherResponse response) {
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(response, "response");
        Collection verifiedVouchers = response.getVerifyVoucherInfo();
        VoucherResult result;
        // A null or empty voucher list skips the fee request and gives Idle.
        if (verifiedVouchers != null && !verifiedVouchers.isEmpty()) {
            Integer paymentMethod = this.request.getPaymentMethod();
            // A null payment method takes the same path as any method other than 5.
            if (paymentMethod == null || paymentMethod.intValue() != 5) {
                result = (VoucherResult) this.interactor.verifyVoucher(this.state, response).blockingGet();
            } else {
                // Method 5: the order amount left after the voucher must fit the chosen bank's installment range
                PaymentMethod method = this.state.method;
                PaymentMethod.Installment installment = method instanceof PaymentMethod.Installment
                        ? (PaymentMethod.Installment) method
                        : null;
                Iterable banks;
                Bank bank = null;
                // Takes the first bank in the installment method whose bank code equals the
                // card's; a non-installment method or no match leaves bank null.
                if (installment != null && (banks = installment.getBanks()) != null) {
                    Iterator iterator = banks.iterator();
                    while (iterator.hasNext()) {
                        Bank candidate = (Bank) iterator.next();
                        if (kotlin.jvm.internal.Intrinsics.areEqual(candidate.getBankCode(), this.state.cardInfo.getBankCode())) {
                            bank = candidate;
                            break;
                        }
                    }
                }
                // A missing bank or a missing bound falls through to Idle instead of re-pricing.
                if (bank != null && bank.getMinAmount() != null && bank.getMaxAmount() != null) {
                    // Cash comes from the request's order cash here, while verifyVoucher
                    // recomputes it from the pre-order response; example: 1000000 minus a 200000
                    // voucher leaves 800000, inside an inclusive 500000 to 10000000 range, while a
                    // 600000 voucher leaves 400000 and gives Idle.
                    double cashAfterVoucher = CommonExtKt.orZero(this.request.getOrderCash())
                            - CommonExtKt.orZero(((VerifyVoucherInfo) kotlin.collections.CollectionsKt.first(response.getVerifyVoucherInfo()))
                            .getAmount());
                    double minAmount = bank.getMinAmount();
                    double maxAmount = bank.getMaxAmount();
                    if (cashAfterVoucher >= minAmount && cashAfterVoucher <= maxAmount) {
                        return (VoucherResult) this.interactor.verifyVoucher(this.state, response).blockingGet();
                    }
                }
                result = VoucherResult.Idle.INSTANCE;
            }
        } else {
            result = VoucherResult.Idle.INSTANCE;
        }
        return result;
    }

    @Override
    public Object apply(Object o) {
        return this.toAction((VerifyVoucherResponse) o);
    }

    public VerifyVoucherStateMapper(PaymentInteractor interactor, VerifyVoucherRequest request, PaymentDetails state) {
        super();
        this.interactor = interactor;
        this.request = request;
        this.state = state;
    }
}
