/*
 * Expands a list of items into one Observable of logo Optionals, loading each item's image through
 * ItemImageLoader with concatMap so results keep the list's order.
 */
package app.payment2;

import java.util.List;

public final class ImageListLoader implements io.reactivex.functions.Function {
    public final PaymentOptionDataSource dataSource;

    public ImageListLoader(PaymentOptionDataSource dataSource) {
        this.dataSource = dataSource;
    }

    @Override
    public Object apply(Object o) {
        List items = (List) o;
        return io.reactivex.Observable.fromIterable(items).concatMap(new ItemImageLoader(this));
    }
}
