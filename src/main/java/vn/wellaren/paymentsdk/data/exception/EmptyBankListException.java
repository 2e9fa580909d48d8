/*
 * Shared instance with code -1 and an empty message (mask 3). The text shown is the
 * empty-bank-list resource.
 */
package vn.wellaren.paymentsdk.data.exception;

import vn.wellaren.paymentsdk.R;

import vn.wellaren.model.WellarenException;

public final class EmptyBankListException extends WellarenException {
    public static final EmptyBankListException INSTANCE;

    public EmptyBankListException() {
        super(0, null, R.string.message_empty_bank_list, 3, null);
    }

    static {
        EmptyBankListException emptyBankListException = new EmptyBankListException();
        INSTANCE = emptyBankListException;
    }
}
