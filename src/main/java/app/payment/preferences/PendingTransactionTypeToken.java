package app.payment.preferences;

import com.google.gson.reflect.TypeToken;

import vn.wellaren.paymentsdk.data.model.PendingTransaction;

/**
 * Subclassing TypeToken captures PendingTransaction as the Type for the pending-transaction key.
 */
public final class PendingTransactionTypeToken extends TypeToken<PendingTransaction> {
}
