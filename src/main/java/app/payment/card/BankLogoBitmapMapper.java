/*
 * Pairs a loaded bitmap with the bank it was loaded for, so each result can still be matched to
 * its bank once BankLogoLoader's outputs are gathered into a list.
 */
package app.payment.card;

import kotlin.jvm.internal.Intrinsics;

import android.graphics.Bitmap;

import kotlin.TuplesKt;

import io.reactivex.functions.Function;

import vn.wellaren.paymentsdk.data.model.Bank;

public final class BankLogoBitmapMapper implements Function {

    private final Bank bank;

    public BankLogoBitmapMapper(Bank bank) {
        this.bank = bank;
    }

    @Override
    public Object apply(Object value) {
        Bitmap bitmap = (Bitmap) value;
        Intrinsics.checkNotNullParameter(bitmap, "bitmap");
        return TuplesKt.to(bank, bitmap);
    }
}
