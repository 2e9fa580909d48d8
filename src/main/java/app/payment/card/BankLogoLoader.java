/*
 * Loads one bank's logo through the owner's image loader on the io scheduler. It emits a pair of
 * bank and bitmap, or of bank and null when the load fails.
 */
package app.payment.card;

import kotlin.jvm.internal.Intrinsics;

import io.reactivex.functions.Function;

import vn.wellaren.paymentsdk.data.model.Bank;

public final class BankLogoLoader implements Function {

    private final CardDetector owner;

    public BankLogoLoader(CardDetector owner) {
        this.owner = owner;
    }

    @Override
    public Object apply(Object value) {
        Bank bank = (Bank) value;
        Intrinsics.checkNotNullParameter(bank, "bank");
        return owner.imageLoader.loadImage(bank.getLogoUrl())
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .map(new BankLogoBitmapMapper(bank))
                .onErrorReturn(new BankLogoErrorMapper(bank));
    }
}
