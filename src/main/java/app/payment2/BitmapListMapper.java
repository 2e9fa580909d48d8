/*
 * Collects a list of Optional-wrapped bitmaps into a PaymentState.ImageList, one entry per element
 * in input order.
 */
package app.payment2;

import android.graphics.Bitmap;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import app.payment.state.PaymentState;
import vn.wellaren.core.util.Optional;

public final class BitmapListMapper implements io.reactivex.functions.Function {
    public static final BitmapListMapper INSTANCE = new BitmapListMapper();

    public final PaymentState.ImageList toBitmaps(List imageList) {
        // Presizes to the input's size when it is a Collection, else to 10.
        ArrayList list = new ArrayList<>(kotlin.collections.CollectionsKt.collectionSizeOrDefault(imageList, 10));
        Iterator iterator = imageList.iterator();
        while (iterator.hasNext()) {
            // Each element must be an Optional holding a Bitmap, or the cast fails.
            list.add((Bitmap) ((Optional) iterator.next()).getValue());
        }
        return new PaymentState.ImageList(list);
    }

    @Override
    public Object apply(Object o) {
        return toBitmaps((List) o);
    }
}
