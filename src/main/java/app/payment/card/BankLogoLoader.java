package app.payment.card;

import a9.Intrinsics;

import t8.Function;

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
        // Errors are caught per bank, so one failed logo does not fail the whole list.
        return owner.imageLoader.loadImage(bank.getLogoUrl())
                .n0(J8.a_2.b())
                .map(new BankLogoBitmapMapper(bank))
                .onErrorReturn(new BankLogoErrorMapper(bank));
    }
}
