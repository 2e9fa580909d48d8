/*
 * Turns one bank's loaded logo bitmap into an Optional, grayed when the bank fails either
 * installment amount check; ItemImageLoader maps each bank's logo stream through it.
 */
package app.payment2;

import android.graphics.Bitmap;

import vn.wellaren.core.ext.BitmapExtKt;
import vn.wellaren.core.ext.CommonExtKt;
import vn.wellaren.paymentsdk.data.model.Bank;

public final class BankGrayscaleMapper implements io.reactivex.functions.Function {
    /**
     * Typed Object but cast to Bank on every apply call.
     */
    public final Object bank;

    public BankGrayscaleMapper(Object bank) {
        this.bank = bank;
    }

    @Override
    public Object apply(Object o) {
        Bitmap bitmap = (Bitmap) o;
        // Banks that cannot take the installment amount get a grayscale logo
        return CommonExtKt.asOptional(!((Bank) bank).getValidMinAmountInstallment()
                || !((Bank) bank).getValidMaxAmountInstallment() ? BitmapExtKt.toGrayscale(bitmap) : bitmap);
    }
}
