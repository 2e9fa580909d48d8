/*
 * Holds processing info from the server: a list of EnrollAction entries under the Actions key and
 * a bank deposit code under BankDepositCode.
 */
package vn.wellaren.paymentsdk.data.model;

import kotlin.collections.CollectionsKt;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public final class ProcessingInfo {

    @Expose
    @SerializedName("Actions")
    public final List<EnrollAction> actions;

    @Expose
    @SerializedName("BankDepositCode")
    public final String bankDepositCode;

    public ProcessingInfo(List<? extends EnrollAction> actions, String bankDepositCode) {
        // The cast only changes the static element type, so the field refers to the caller's own
        // list and later changes to it show through getActions.
        this.actions = (List<EnrollAction>) actions;
        this.bankDepositCode = bankDepositCode;
    }

    public final List<EnrollAction> getActions() {
        return actions;
    }

    public final String getBankDepositCode() {
        return bankDepositCode;
    }

    /**
     * Defaults to an empty list rather than null, so actions is an empty list when Gson builds the
     * object from JSON without an Actions key.
     */
    public ProcessingInfo() {
        this(CollectionsKt.emptyList(), null);
    }
}
