/*
 * Groups the integer ecosystem ids 1 to 3 in a source-retained annotation type, so the annotation
 * can mark int values while being dropped at compile time; Companion repeats the same three
 * values.
 */
package vn.wellaren.paymentsdk.data.model;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.SOURCE)
public @interface EcoSystem {

    int WELLAREN = 1;

    int VIET_QR = 2;

    int VNPAY = 3;

    Companion COMPANION = Companion.$$INSTANCE;

    final class Companion {

        public static final int WELLAREN = 1;

        public static final int VIET_QR = 2;

        public static final int VNPAY = 3;

        public static final Companion $$INSTANCE = new Companion();
    }
}
