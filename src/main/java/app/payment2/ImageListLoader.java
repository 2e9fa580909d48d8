package app.payment2;

import java.util.List;

public final class ImageListLoader implements t8.f_2 {
    public final PaymentOptionDataSource dataSource;

    public ImageListLoader(PaymentOptionDataSource dataSource) {
        this.dataSource = dataSource;
    }

    @Override
    public Object apply(Object o) {
        // Runs every item of the list through ItemImageLoader to load its image.
        List items = (List) o;
        return o8.p_2.O(items).p(new ItemImageLoader(this));
    }
}
