/*
 * Supplier of a bank fixed at construction, possibly null; CheckoutReducer builds one from the
 * single bank of a loaded method's list.
 */
package checkout;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

import vn.wellaren.paymentsdk.data.model.Bank;

public final class BankProvider extends Lambda implements Function0 {

    public final Bank bank;

    public BankProvider(Bank bank) {
        super(0);
        this.bank = bank;
    }

    @Override
    public Object invoke() {
        return this.bank;
    }
}
