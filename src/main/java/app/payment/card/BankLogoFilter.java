/*
 * Keeps only banks whose logo URL is non-empty, so a bank with an empty URL is skipped before any
 * image load is attempted.
 */
package app.payment.card;

import kotlin.jvm.internal.Intrinsics;

import io.reactivex.functions.Predicate;

import vn.wellaren.paymentsdk.data.model.Bank;

public final class BankLogoFilter implements Predicate {

    public static final BankLogoFilter INSTANCE = new BankLogoFilter();

    @Override
    public boolean test(Object value) {
        Bank bank = (Bank) value;
        Intrinsics.checkNotNullParameter(bank, "bank");
        return bank.getLogoUrl().length() > 0;
    }
}
