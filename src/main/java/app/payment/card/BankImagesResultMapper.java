/*
 * Turns the list of bank and logo pairs gathered by BankListLoader into one CheckoutAction. A
 * single pair becomes a logo-loaded action, and any other count becomes a banks-loaded action.
 */
package app.payment.card;

import kotlin.jvm.internal.Intrinsics;

import android.graphics.Bitmap;

import java.util.List;

import kotlin.Pair;

import kotlin.collections.CollectionsKt;

import checkout.CheckoutAction;

import io.reactivex.functions.Function;

public final class BankImagesResultMapper implements Function {

    private final CardDetector owner;

    public BankImagesResultMapper(CardDetector owner) {
        this.owner = owner;
    }

    public final CheckoutAction toResult(List results) {
        Intrinsics.checkNotNullParameter(results, "results");
        CheckoutAction result;
        // Exactly one entry yields BankLogoLoaded with that pair's bitmap, which is null when
        // BankLogoErrorMapper replaced a failed load. Zero or several entries go to BanksLoaded
        // together with the owner's bin map.
        if (results.size() == 1) {
            Bitmap bitmap = (Bitmap) ((Pair) CollectionsKt.first(results)).component2();
            result = new CheckoutAction.BankLogoLoaded(bitmap);
        } else {
            result = new CheckoutAction.BanksLoaded(results, owner.buildBinMap(results));
        }

        return result;
    }

    @Override
    public Object apply(Object value) {
        return this.toResult((List) value);
    }
}
