/*
 * Holds the voucher screen's state in two shapes, a voucher list and one voucher's detail, with
 * final fields behind an abstract type whose five getters read the fields both shapes share.
 * ListState also holds the selected voucher code, and DetailState adds the voucher being viewed.
 * Each shape has masked constructors that fill in defaults and copy$default helpers that keep
 * chosen fields, and DetailState can turn back into a ListState; VoucherReducer builds new states
 * with these. The banner map is the one mutable part: copies pass the same map object along, while
 * defaults create a new one.
 */
package voucher;

import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.Intrinsics;

import app.payment.PaymentDetails;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import vn.wellaren.paymentsdk.data.model.Bank;
import vn.wellaren.paymentsdk.data.model.VerifyVoucherResponse;
import vn.wellaren.paymentsdk.data.model.VoucherInfo;

public abstract class VoucherState {

    /**
     * Gives access to initialState through an instance, and noAction is the shared one.
     */
    public static final class StateHolder {
        public ListState getInitialState() { return initialState; }
    }

    public static final StateHolder noAction = new StateHolder();

    /**
     * Mask 63 sets all six bits: no bank, order, verification or selection, an empty voucher list
     * and a new LinkedHashMap for banners.
     */
    public static final ListState initialState = new ListState(null, null, null, null, null, null, 63);

    /**
     * Where a voucher list starts (VoucherPresenter): no order yet, no vouchers and no selection,
     * with a banner map of its own rather than initialState's shared one.
     */
    public static final class NoAction {
        /**
         * Built by the no-argument constructor, which passes mask 63.
         */
        public static final ListState banners = new ListState();

        private NoAction() {
        }
    }

    /**
     * Both shapes return their own field directly, so callers get the live map, not a copy.
     */
    public abstract Map getBanners();

    public abstract PaymentDetails getFinish();

    public abstract Bank getInstallmentBank();

    public abstract VerifyVoucherResponse getSelectedVoucherVerified();

    public abstract List getVouchers();

    /**
     * selectedVoucher is read directly as a field, because the base type has no getter for it.
     */
    public static final class ListState extends VoucherState {

        public final Bank installmentBank;

        public final PaymentDetails finish;

        public final List vouchers;

        public final Map banners;

        public final VerifyVoucherResponse selectedVoucherVerified;

        public final String selectedVoucher;

        public ListState(Bank installmentBank, PaymentDetails finish, List vouchers, Map banners, VerifyVoucherResponse selectedVoucherVerified, String selectedVoucher) {
            super();
            // banners is the only checked field, and the other five may be null.
            Intrinsics.checkNotNullParameter(banners, "banners");
            this.installmentBank = installmentBank;
            this.finish = finish;
            this.vouchers = vouchers;
            this.banners = banners;
            this.selectedVoucherVerified = selectedVoucherVerified;
            this.selectedVoucher = selectedVoucher;
        }

        public boolean equals(Object other) {
            if (this != other) {
                if (other instanceof ListState) {
                    ListState state = (ListState)other;
                    // Compares all six fields, banners by map contents, and a DetailState never
                    // equals a ListState.
                    if (Intrinsics.areEqual(this.getInstallmentBank(), state.getInstallmentBank()) && Intrinsics.areEqual(this.getFinish(), state.getFinish()) && Intrinsics.areEqual(this.getVouchers(), state.getVouchers()) && Intrinsics.areEqual(this.getBanners(), state.getBanners()) && Intrinsics.areEqual(this.getSelectedVoucherVerified(), state.getSelectedVoucherVerified()) && Intrinsics.areEqual(this.selectedVoucher, state.selectedVoucher)) {
                        return true;
                    }
                }

                return false;
            } else {
                return true;
            }
        }

        /**
         * For initialState the fold runs 0, 0, then 31 after the empty list adds 1, then 961,
         * 29791 and finally 29791. Because banners are hashed and the map is mutable, a state's
         * hash changes when a banner is put into its map.
         */
        public int hashCode() {
            Bank bank = this.getInstallmentBank();
            int result = (bank != null ? bank.hashCode() : 0) * 31;
            PaymentDetails details = this.getFinish();
            result = (result + (details != null ? details.hashCode() : 0)) * 31;
            List voucherList = this.getVouchers();
            result = (result + (voucherList != null ? voucherList.hashCode() : 0)) * 31;
            Map bannerMap = this.getBanners();
            result = (result + (bannerMap != null ? bannerMap.hashCode() : 0)) * 31;
            VerifyVoucherResponse verified = this.getSelectedVoucherVerified();
            result = (result + (verified != null ? verified.hashCode() : 0)) * 31;
            String code = this.selectedVoucher;
            return result + (code != null ? code.hashCode() : 0);
        }

        public String toString() {
            return "ListState(installmentBank=" + this.getInstallmentBank() + ", finish=" + this.getFinish() + ", vouchers=" + this.getVouchers() + ", banners=" + this.getBanners() + ", selectedVoucherVerified=" + this.getSelectedVoucherVerified() + ", selectedVoucher=" + this.selectedVoucher + ")";
        }

        public ListState() {
            // Mask 63 takes every default.
            this( null, null, null, null, null, null, 63);
        }

        // Each set bit in mask replaces the matching argument with its default value.
        public ListState(Bank installmentBank, PaymentDetails finish, List vouchers, Map banners, VerifyVoucherResponse selectedVoucherVerified, String selectedVoucher, int mask) {
            // Bits map as 1 bank, 2 finish, 4 vouchers (empty list), 8 banners (new
            // LinkedHashMap), 16 verification and 32 selected code. Unset bits pass the argument
            // through, nulls included.
            this((mask & 1) != 0 ? null : installmentBank, (mask & 2) != 0 ? null : finish, (mask & 4) != 0 ? CollectionsKt.emptyList() : vouchers, (mask & 8) != 0 ? new LinkedHashMap() : banners, (mask & 16) != 0 ? null : selectedVoucherVerified, (mask & 32) != 0 ? null : selectedVoucher);
        }

        // Each set bit in mask keeps the current value of the matching field.
        public static ListState copy$default(ListState state, Bank installmentBank, PaymentDetails finish, List vouchers, Map banners, VerifyVoucherResponse selectedVoucherVerified, String selectedVoucher, int mask) {
            // Bits match the constructor's. The reducer passes 28, 47 and 59; for example, 59
            // keeps every field except vouchers.
            Bank newBank = (mask & 1) != 0 ? state.installmentBank : installmentBank;
            PaymentDetails newFinish = (mask & 2) != 0 ? state.finish : finish;
            List newVouchers = (mask & 4) != 0 ? state.vouchers : vouchers;
            // Kept banners are the same map object, so states made this way share it.
            Map newBanners = (mask & 8) != 0 ? state.banners : banners;
            VerifyVoucherResponse newVerified = (mask & 16) != 0 ? state.selectedVoucherVerified : selectedVoucherVerified;
            String newSelected = (mask & 32) != 0 ? state.selectedVoucher : selectedVoucher;
            // Fails when bit 8 is clear and banners is null.
            Intrinsics.checkNotNullParameter(newBanners, "banners");
            return new ListState(newBank, newFinish, newVouchers, newBanners, newVerified, newSelected);
        }

        @Override
        public Map getBanners() {
            return this.banners;
        }

        @Override
        public PaymentDetails getFinish() {
            return this.finish;
        }

        @Override
        public Bank getInstallmentBank() {
            return this.installmentBank;
        }

        @Override
        public VerifyVoucherResponse getSelectedVoucherVerified() {
            return this.selectedVoucherVerified;
        }

        @Override
        public List getVouchers() {
            return this.vouchers;
        }
    }

    /**
     * A list state plus detailVoucher, the voucher whose detail is open. Equality, hashing and
     * printing include it as the seventh field.
     */
    public static final class DetailState extends VoucherState {
        public final Bank installmentBank;

        public final PaymentDetails finish;

        public final List vouchers;

        public final Map banners;

        public final VerifyVoucherResponse selectedVoucherVerified;

        public final String selectedVoucher;

        public final VoucherInfo detailVoucher;

        public DetailState(Bank installmentBank, PaymentDetails finish, List vouchers, Map banners, VerifyVoucherResponse selectedVoucherVerified, String selectedVoucher, VoucherInfo detailVoucher) {
            super();
            // Only banners is checked.
            Intrinsics.checkNotNullParameter(banners, "banners");
            this.installmentBank = installmentBank;
            this.finish = finish;
            this.vouchers = vouchers;
            this.banners = banners;
            this.selectedVoucherVerified = selectedVoucherVerified;
            this.selectedVoucher = selectedVoucher;
            this.detailVoucher = detailVoucher;
        }

        public boolean equals(Object other) {
            if (this != other) {
                if (other instanceof DetailState) {
                    DetailState state = (DetailState)other;
                    if (Intrinsics.areEqual(this.getInstallmentBank(), state.getInstallmentBank()) && Intrinsics.areEqual(this.getFinish(), state.getFinish()) && Intrinsics.areEqual(this.getVouchers(), state.getVouchers()) && Intrinsics.areEqual(this.getBanners(), state.getBanners()) && Intrinsics.areEqual(this.getSelectedVoucherVerified(), state.getSelectedVoucherVerified()) && Intrinsics.areEqual(this.selectedVoucher, state.selectedVoucher) && Intrinsics.areEqual(this.detailVoucher, state.detailVoucher)) {
                        return true;
                    }
                }

                return false;
            } else {
                return true;
            }
        }

        public int hashCode() {
            Bank bank = this.getInstallmentBank();
            int result = (bank != null ? bank.hashCode() : 0) * 31;
            PaymentDetails details = this.getFinish();
            result = (result + (details != null ? details.hashCode() : 0)) * 31;
            List voucherList = this.getVouchers();
            result = (result + (voucherList != null ? voucherList.hashCode() : 0)) * 31;
            Map bannerMap = this.getBanners();
            result = (result + (bannerMap != null ? bannerMap.hashCode() : 0)) * 31;
            VerifyVoucherResponse verified = this.getSelectedVoucherVerified();
            result = (result + (verified != null ? verified.hashCode() : 0)) * 31;
            String code = this.selectedVoucher;
            result = (result + (code != null ? code.hashCode() : 0)) * 31;
            // Same fold as ListState, with one more step for detailVoucher.
            VoucherInfo info = this.detailVoucher;
            return result + (info != null ? info.hashCode() : 0);
        }

        public String toString() {
            return "DetailState(installmentBank=" + this.getInstallmentBank() + ", finish=" + this.getFinish() + ", vouchers=" + this.getVouchers() + ", banners=" + this.getBanners() + ", selectedVoucherVerified=" + this.getSelectedVoucherVerified() + ", selectedVoucher=" + this.selectedVoucher + ", detailVoucher=" + this.detailVoucher + ")";
        }

        public DetailState() {
            // Mask 127 sets all seven bits, so every field takes its default.
            this( null, null, null, null, null, null, null,127);
        }

        // Each set bit in mask replaces the matching argument with its default value.
        public DetailState(Bank installmentBank, PaymentDetails finish, List vouchers, Map banners, VerifyVoucherResponse selectedVoucherVerified, String selectedVoucher, VoucherInfo detailVoucher, int mask) {
            // Bit 64 is detailVoucher, and the other bits match ListState's.
            this((mask & 1) != 0 ? null : installmentBank, (mask & 2) != 0 ? null : finish, (mask & 4) != 0 ? CollectionsKt.emptyList() : vouchers, (mask & 8) != 0 ? new LinkedHashMap() : banners, (mask & 16) != 0 ? null : selectedVoucherVerified, (mask & 32) != 0 ? null : selectedVoucher, (mask & 64) != 0 ? null : detailVoucher);
        }

        // Each set bit in mask keeps the current value of the matching field.
        public static DetailState copy$default(DetailState state, Bank installmentBank, PaymentDetails finish, List vouchers, Map banners, VerifyVoucherResponse selectedVoucherVerified, String selectedVoucher, VoucherInfo detailVoucher, int mask) {
            Bank newBank = (mask & 1) != 0 ? state.installmentBank : installmentBank;
            PaymentDetails newFinish = (mask & 2) != 0 ? state.finish : finish;
            List newVouchers = (mask & 4) != 0 ? state.vouchers : vouchers;
            Map newBanners;
            // A kept map is passed on as the same object, as in ListState.copy$default.
            if ((mask & 8) != 0) {
                newBanners = state.banners;
            } else {
                newBanners = banners;
            }
            VerifyVoucherResponse newVerified = (mask & 16) != 0 ? state.selectedVoucherVerified : selectedVoucherVerified;
            String newSelected = (mask & 32) != 0 ? state.selectedVoucher : selectedVoucher;
            VoucherInfo newDetail = (mask & 64) != 0 ? state.detailVoucher : detailVoucher;
            Intrinsics.checkNotNullParameter(newBanners, "banners");
            return new DetailState(newBank, newFinish, newVouchers, newBanners, newVerified, newSelected, newDetail);
        }

        // Builds a list state; null arguments fall back to this state's values, a set bit in mask resets the argument first.
        public static ListState toListState$default(DetailState state, Bank installmentBank, PaymentDetails finish, List vouchers, Map banners, VerifyVoucherResponse selectedVoucherVerified, int mask) {
            // With the reducer's mask 31 the first five arguments are reset. Four become null and
            // fall back to this state, while banners becomes a new empty map, which is not null,
            // so the list starts with no banners.
            if ((mask & 1) != 0) {
                installmentBank = null;
            }
            if ((mask & 2) != 0) {
                finish = null;
            }
            if ((mask & 4) != 0) {
                vouchers = null;
            }
            if ((mask & 8) != 0) {
                banners = new LinkedHashMap();
            }
            if ((mask & 16) != 0) {
                selectedVoucherVerified = null;
            }
            // Passing 32 forces selectedVoucher to null, and ListState has no field for
            // detailVoucher, so both are dropped. A null argument cannot clear a field here,
            // because it falls back to this state's value.
            return new ListState(installmentBank == null ? state.installmentBank : installmentBank, finish == null ? state.finish : finish, vouchers == null ? state.vouchers : vouchers, banners == null ? state.banners : banners, selectedVoucherVerified == null ? state.selectedVoucherVerified : selectedVoucherVerified, null, 32);
        }

        @Override
        public Map getBanners() {
            // Returns the live map that the reducer changes when a banner loads.
            return this.banners;
        }

        @Override
        public PaymentDetails getFinish() {
            return this.finish;
        }

        @Override
        public Bank getInstallmentBank() {
            return this.installmentBank;
        }

        @Override
        public VerifyVoucherResponse getSelectedVoucherVerified() {
            return this.selectedVoucherVerified;
        }

        @Override
        public List getVouchers() {
            return this.vouchers;
        }
    }

}
