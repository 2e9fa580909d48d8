/*
 * Computes the next voucher screen state from the current state and an action. The state is either
 * a voucher list or one voucher's detail. Each branch checks which kind it has, then either builds
 * a new state through VoucherState's masked helpers or constructors, or hands back the input.
 * Actions without a branch, and actions that do not apply to the current kind, return the same
 * state object.
 */
package voucher;

import kotlin.NoWhenBranchMatchedException;
import kotlin.jvm.internal.Intrinsics;

import android.graphics.Bitmap;

import mvp.Store;

import app.payment.PaymentDetails;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import vn.wellaren.paymentsdk.data.model.Bank;
import vn.wellaren.paymentsdk.data.model.VerifyVoucherResponse;
import vn.wellaren.paymentsdk.data.model.VoucherInfo;

public final class VoucherReducer implements Store.Reducer {
    @Override
    public Object reduce(Object actionObject, Object currentState) {
        // An argument of any other type fails these casts with ClassCastException. A null passes
        // the cast and is rejected by the checks below.
        VoucherAction action = (VoucherAction) actionObject;
        VoucherState state = (VoucherState) currentState;

        Intrinsics.checkNotNullParameter(action, "action");
        Intrinsics.checkNotNullParameter(state, "currentState");

        // The default result is the input instance itself, returned for unhandled actions and for
        // branches that leave the state alone.
        VoucherState newState = state;

        if (action instanceof VoucherAction.NavigateToDetailAction) {
            VoucherInfo detailVoucher = ((VoucherAction.NavigateToDetailAction) action).voucher;
            if (state instanceof VoucherState.ListState) {
                VoucherState.ListState listState = (VoucherState.ListState) state;
                String selectedCode = listState.selectedVoucher;
                // The list's banners are not carried over, so the detail starts with an empty map.
                Map banners = new LinkedHashMap();
                newState = new VoucherState.DetailState(listState.installmentBank, listState.finish, listState.vouchers, banners, listState.selectedVoucherVerified, selectedCode, detailVoucher);
            } else if (!(state instanceof VoucherState.DetailState)) {
                // Reached only by a VoucherState subclass other than ListState and DetailState.
                throw new NoWhenBranchMatchedException();
            }
        } else if (action instanceof VoucherAction.ClearSelectionAction) {
            if (!(state instanceof VoucherState.ListState)) {
                if (!(state instanceof VoucherState.DetailState)) {
                    throw new NoWhenBranchMatchedException();
                }
                // Mask 31 sets the bank, finish, vouchers and verification to null, so toListState
                // falls back to this state's values for them, and swaps banners for a new empty
                // map. The result keeps those four fields, drops the selected code and detail
                // voucher, and has no banners.
                newState = VoucherState.DetailState.toListState$default((VoucherState.DetailState) state, null, null, null, null, null, 31);
            }
        } else if (action instanceof VoucherAction.PersistAction) {
            VoucherAction.PersistAction persistAction = (VoucherAction.PersistAction) action;
            PaymentDetails finish = persistAction.finish;
            Bank installmentBank = persistAction.installmentBank;
            String selectedVoucher = persistAction.selectedVoucher;
            if (state instanceof VoucherState.ListState) {
                // Mask 28 (4 + 8 + 16) keeps vouchers, banners and verification, so the bank,
                // finish and selected code come from the action.
                newState = VoucherState.ListState.copy$default((VoucherState.ListState) state, installmentBank, finish, null, null, null, selectedVoucher, 28);
            } else if (!(state instanceof VoucherState.DetailState)) {
                throw new NoWhenBranchMatchedException();
            }
        } else if (action instanceof VoucherAction.LoadBannerAction) {
            VoucherAction.LoadBannerAction loadAction = (VoucherAction.LoadBannerAction) action;
            VoucherInfo loadVoucher = loadAction.voucherInfo;
            Bitmap bitmap = loadAction.bitmap;
            if (!(state instanceof VoucherState.ListState)) {
                if (!(state instanceof VoucherState.DetailState)) {
                    throw new NoWhenBranchMatchedException();
                }
                VoucherState.DetailState detailState = (VoucherState.DetailState) state;
                // The map is changed in place, so the previous state, which holds this same map,
                // sees the new banner too.
                Map banners = state.getBanners();
                String key = loadVoucher.getCode();
                // A voucher without a code is filed under an empty key, so such vouchers overwrite
                // one another.
                if (key == null) {
                    key = "";
                }
                banners.put(key, bitmap);
                // Mask 119 keeps every field except banners (bit 8), which is set to the same map,
                // now updated.
                newState = VoucherState.DetailState.copy$default(detailState, null, null, null, banners, null, null, null, 119);
            }
        } else if (action instanceof VoucherAction.VoucherVerifiedAction) {
            VerifyVoucherResponse verifyResponse = ((VoucherAction.VoucherVerifiedAction) action).response;
            if (state instanceof VoucherState.ListState) {
                // Mask 47 leaves only bit 16 clear, so only selectedVoucherVerified is replaced.
                newState = VoucherState.ListState.copy$default((VoucherState.ListState) state, null, null, null, null, verifyResponse, null, 47);
            } else {
                if (!(state instanceof VoucherState.DetailState)) {
                    throw new NoWhenBranchMatchedException();
                }
                // Mask 111 likewise leaves only bit 16 clear among the seven fields.
                newState = VoucherState.DetailState.copy$default((VoucherState.DetailState) state, null, null, null, null, verifyResponse, null, null, 111);
            }
        } else if (action instanceof VoucherAction.VouchersAction) {
            List vouchers = ((VoucherAction.VouchersAction) action).apiVouchers;
            if (state instanceof VoucherState.ListState) {
                // Mask 59 leaves bit 4 clear, so the vouchers are replaced with the action's
                // apiVouchers.
                newState = VoucherState.ListState.copy$default((VoucherState.ListState) state, null, null, vouchers, null, null, null, 59);
            } else if (!(state instanceof VoucherState.DetailState)) {
                throw new NoWhenBranchMatchedException();
            }
        }

        return newState;
    }
}
