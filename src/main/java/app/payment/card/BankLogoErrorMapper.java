/*
 * Replaces a failed logo load with a pair of the bank and a null bitmap, so one failure does not
 * end the whole bank list.
 */
package app.payment.card;

import kotlin.jvm.internal.Intrinsics;

import kotlin.TuplesKt;

import io.reactivex.functions.Function;

import vn.wellaren.paymentsdk.data.model.Bank;

public final class BankLogoErrorMapper implements Function {

    private final Bank bank;

    public BankLogoErrorMapper(Bank bank) {
        this.bank = bank;
    }

    @Override
    public Object apply(Object value) {
        Intrinsics.checkNotNullParameter((Throwable) value, "it");
        return TuplesKt.to(bank, null);
    }
}
