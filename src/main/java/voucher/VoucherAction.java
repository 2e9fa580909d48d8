/*
 * Defines the actions that drive the voucher screen's store, each a final subclass of
 * VoucherAction. Actions that carry data behave as value types: equals compares every field,
 * hashCode folds the fields with a factor of 31, and toString prints them, so two actions built
 * from equal data match. Actions without data are shared through INSTANCE and compare by identity.
 * VoucherReducer has branches for six of the actions, and the rest pass through it with the state
 * unchanged. Several also implement Flagged, and VouchersAction is the only one in this file whose
 * isFlagged answers true.
 */
package voucher;

import kotlin.jvm.internal.Intrinsics;

import android.graphics.Bitmap;

import mvp.Flagged;

import app.payment.PaymentDetails;

import java.util.List;

import vn.wellaren.paymentsdk.data.model.Bank;
import vn.wellaren.paymentsdk.data.model.BankFee;
import vn.wellaren.paymentsdk.data.model.VerifyVoucherResponse;
import vn.wellaren.paymentsdk.data.model.VoucherInfo;

/**
 * The reducer casts every incoming action to this type, so any other object fails there.
 */
public abstract class VoucherAction {
    public VoucherAction() {
    }

    /**
     * Carries two voucher lists. VoucherReducer copies apiVouchers into a list state's vouchers
     * and returns a detail state unchanged.
     */
    public static final class VouchersAction extends VoucherAction implements Flagged {
        public final List apiVouchers;
        public final List inputVouchers;

        public VouchersAction(List apiVouchers, List inputVouchers) {
            super();
            // Each data action checks its required arguments in the constructor, so the null
            // branches in hashCode are not taken for required fields.
            Intrinsics.checkNotNullParameter(apiVouchers, "apiVouchers");
            Intrinsics.checkNotNullParameter(inputVouchers, "inputVouchers");
            this.apiVouchers = apiVouchers;
            this.inputVouchers = inputVouchers;
        }

        @Override
        public boolean isFlagged() {
            // The only action in this file whose isFlagged answers true.
            return true;
        }

        public boolean equals(Object other) {
            if (this != other) {
                if (other instanceof VoucherAction.VouchersAction) {
                    VoucherAction.VouchersAction that = (VoucherAction.VouchersAction) other;
                    if (Intrinsics.areEqual(this.apiVouchers, that.apiVouchers) && Intrinsics.areEqual(this.inputVouchers, that.inputVouchers)) {
                        return true;
                    }
                }

                return false;
            } else {
                return true;
            }
        }

        public int hashCode() {
            List list = this.apiVouchers;
            // Two empty lists each hash to 1, giving 1 * 31 + 1 = 32.
            int result = (list != null ? list.hashCode() : 0) * 31;
            list = this.inputVouchers;
            return result + (list != null ? list.hashCode() : 0);
        }

        public String toString() {
            return "VouchersAction(apiVouchers=" + this.apiVouchers + ", inputVouchers=" + this.inputVouchers + ")";
        }
    }

    /**
     * Stores the order details, an optional installment bank and the chosen voucher code. In a
     * list state the reducer replaces those three fields and keeps the rest; in a detail state it
     * does nothing.
     */
    public static final class PersistAction extends VoucherAction {
        public final PaymentDetails finish;
        public final Bank installmentBank;
        public final String selectedVoucher;

        public PersistAction(PaymentDetails finish, Bank installmentBank, String selectedVoucher) {
            super();
            Intrinsics.checkNotNullParameter(finish, "finish");
            Intrinsics.checkNotNullParameter(selectedVoucher, "selectedVoucher");
            this.finish = finish;
            // installmentBank is not checked and may be null.
            this.installmentBank = installmentBank;
            this.selectedVoucher = selectedVoucher;
        }

        public boolean equals(Object other) {
            if (this != other) {
                if (other instanceof VoucherAction.PersistAction) {
                    VoucherAction.PersistAction that = (VoucherAction.PersistAction) other;
                    if (Intrinsics.areEqual(this.finish, that.finish) && Intrinsics.areEqual(this.installmentBank, that.installmentBank) && Intrinsics.areEqual(this.selectedVoucher, that.selectedVoucher)) {
                        return true;
                    }
                }

                return false;
            } else {
                return true;
            }
        }

        public int hashCode() {
            PaymentDetails details = this.finish;
            int result = (details != null ? details.hashCode() : 0) * 31;
            Bank bank = this.installmentBank;
            // Folds left to right as ((finish * 31) + bank) * 31 + code, and a null bank adds 0.
            result = (result + (bank != null ? bank.hashCode() : 0)) * 31;
            String code = this.selectedVoucher;
            return result + (code != null ? code.hashCode() : 0);
        }

        public String toString() {
            return "PersistAction(finish=" + this.finish + ", installmentBank=" + this.installmentBank + ", selectedVoucher=" + this.selectedVoucher + ")";
        }
    }

    public static final class DismissAction extends VoucherAction implements Flagged {
        /**
         * Shared instance. equals is not overridden, so a separately built DismissAction never
         * equals it. VoucherReducer has no branch for it.
         */
        public static final DismissAction INSTANCE = new DismissAction();

        public DismissAction() {
            super();
        }

        @Override
        public boolean isFlagged() {
            return false;
        }
    }

    public static final class ClearSelectionAction extends VoucherAction {
        /**
         * The reducer turns a detail state into a list state with no selected voucher and a fresh
         * banner map, and returns a list state as it is.
         */
        public static final ClearSelectionAction INSTANCE = new ClearSelectionAction();

        public ClearSelectionAction() {
            super();
        }
    }

    /**
     * Delivers a banner image for one voucher. Only a detail state keeps it, in its banner map
     * under the voucher's code, and a list state is returned unchanged.
     */
    public static final class LoadBannerAction extends VoucherAction {
        /**
         * May be null, and the reducer stores it as given.
         */
        public final Bitmap bitmap;
        public final VoucherInfo voucherInfo;

        public LoadBannerAction(VoucherInfo voucherInfo, Bitmap bitmap) {
            super();
            Intrinsics.checkNotNullParameter(voucherInfo, "voucherInfo");
            this.voucherInfo = voucherInfo;
            this.bitmap = bitmap;
        }

        public boolean equals(Object other) {
            if (this != other) {
                if (other instanceof VoucherAction.LoadBannerAction) {
                    VoucherAction.LoadBannerAction that = (VoucherAction.LoadBannerAction) other;
                    if (Intrinsics.areEqual(this.voucherInfo, that.voucherInfo) && Intrinsics.areEqual(this.bitmap, that.bitmap)) {
                        return true;
                    }
                }

                return false;
            } else {
                return true;
            }
        }

        public int hashCode() {
            VoucherInfo info = this.voucherInfo;
            int result = (info != null ? info.hashCode() : 0) * 31;
            Bitmap image = this.bitmap;
            return result + (image != null ? image.hashCode() : 0);
        }

        public String toString() {
            // Printed as LoadBanner rather than the class name, so logs show it under that text.
            return "LoadBanner(voucherInfo=" + this.voucherInfo + ", bitmap=" + this.bitmap + ")";
        }
    }

    /**
     * From a list state the reducer opens a detail state for this voucher. It carries over the
     * bank, order, vouchers, verification and selection, but starts with an empty banner map. From
     * a detail state nothing changes.
     */
    public static final class NavigateToDetailAction extends VoucherAction {
        public final VoucherInfo voucher;

        public NavigateToDetailAction(VoucherInfo voucher) {
            super();
            Intrinsics.checkNotNullParameter(voucher, "voucher");
            this.voucher = voucher;
        }

        public boolean equals(Object other) {
            if (this != other) {
                if (other instanceof VoucherAction.NavigateToDetailAction) {
                    VoucherAction.NavigateToDetailAction that = (VoucherAction.NavigateToDetailAction) other;
                    if (Intrinsics.areEqual(this.voucher, that.voucher)) {
                        return true;
                    }
                }

                return false;
            } else {
                return true;
            }
        }

        public int hashCode() {
            VoucherInfo info = this.voucher;
            return info != null ? info.hashCode() : 0;
        }

        public String toString() {
            // Printed as NavigateToDetailScreen.
            return "NavigateToDetailScreen(voucher=" + this.voucher + ")";
        }
    }

    /**
     * The selected voucher toggled off in its detail. It is reported only, not reduced: the
     * voucher list tells the checkout the voucher is removed.
     */
    public static final class DeselectVoucherAction extends VoucherAction implements Flagged {
        /**
         * Shared instance, compared by identity like the other actions without data.
         */
        public static final DeselectVoucherAction INSTANCE = new DeselectVoucherAction();

        public DeselectVoucherAction() {
            super();
        }

        @Override
        public boolean isFlagged() {
            return false;
        }
    }

    /**
     * Not Flagged and without a reducer branch, so the state passes through unchanged.
     */
    public static final class ReloadAction extends VoucherAction {
        public static final ReloadAction INSTANCE = new ReloadAction();

        public ReloadAction() {
            super();
        }
    }

    /**
     * Flagged but answering false, and without a reducer branch.
     */
    public static final class RetryAction extends VoucherAction implements Flagged {
        public static final RetryAction INSTANCE = new RetryAction();

        public RetryAction() {
            super();
        }

        @Override
        public boolean isFlagged() {
            return false;
        }
    }

    /**
     * The reducer writes the response into selectedVoucherVerified in both list and detail states
     * and keeps every other field.
     */
    public static final class VoucherVerifiedAction extends VoucherAction {
        public final VerifyVoucherResponse response;

        public VoucherVerifiedAction(VerifyVoucherResponse response) {
            super();
            Intrinsics.checkNotNullParameter(response, "response");
            this.response = response;
        }

        public boolean equals(Object other) {
            if (this != other) {
                if (other instanceof VoucherAction.VoucherVerifiedAction) {
                    VoucherAction.VoucherVerifiedAction that = (VoucherAction.VoucherVerifiedAction) other;
                    if (Intrinsics.areEqual(this.response, that.response)) {
                        return true;
                    }
                }

                return false;
            } else {
                return true;
            }
        }

        public int hashCode() {
            VerifyVoucherResponse verified = this.response;
            return verified != null ? verified.hashCode() : 0;
        }

        public String toString() {
            return "VoucherVerifiedAction(response=" + this.response + ")";
        }
    }

    /**
     * VoucherReducer has no branch for it, so the state passes through unchanged.
     */
    public static final class VoucherVerifyErrorAction extends VoucherAction implements Flagged {
        public final Throwable throwable;

        public VoucherVerifyErrorAction(Throwable throwable) {
            super();
            Intrinsics.checkNotNullParameter(throwable, "throwable");
            this.throwable = throwable;
        }

        @Override
        public boolean isFlagged() {
            return false;
        }

        public boolean equals(Object other) {
            if (this != other) {
                if (other instanceof VoucherAction.VoucherVerifyErrorAction) {
                    VoucherAction.VoucherVerifyErrorAction that = (VoucherAction.VoucherVerifyErrorAction) other;
                    // Throwable does not override equals, so two actions match only when they wrap
                    // the very same throwable.
                    if (Intrinsics.areEqual(this.throwable, that.throwable)) {
                        return true;
                    }
                }

                return false;
            } else {
                return true;
            }
        }

        public int hashCode() {
            Throwable error = this.throwable;
            return error != null ? error.hashCode() : 0;
        }

        public String toString() {
            return "VoucherVerifyErrorAction(throwable=" + this.throwable + ")";
        }
    }

    /**
     * Flagged but answering false. VoucherReducer has no branch for it, so the state passes
     * through unchanged.
     */
    public static final class FeeUpdatedAction extends VoucherAction implements Flagged {
        public final BankFee bankFee;

        public FeeUpdatedAction(BankFee bankFee) {
            super();
            Intrinsics.checkNotNullParameter(bankFee, "bankFee");
            this.bankFee = bankFee;
        }

        @Override
        public boolean isFlagged() {
            return false;
        }

        public boolean equals(Object other) {
            if (this != other) {
                if (other instanceof VoucherAction.FeeUpdatedAction) {
                    VoucherAction.FeeUpdatedAction that = (VoucherAction.FeeUpdatedAction) other;
                    if (Intrinsics.areEqual(this.bankFee, that.bankFee)) {
                        return true;
                    }
                }

                return false;
            } else {
                return true;
            }
        }

        public int hashCode() {
            BankFee fee = this.bankFee;
            return fee != null ? fee.hashCode() : 0;
        }

        public String toString() {
            return "FeeUpdatedAction(bankFee=" + this.bankFee + ")";
        }
    }
}
