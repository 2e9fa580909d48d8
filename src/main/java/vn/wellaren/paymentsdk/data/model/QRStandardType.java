/*
 * Integer codes for QR standards, used as a marker on int values that should hold one of them.
 * Source retention means the annotation exists only in source, so nothing checks those ints at
 * runtime.
 */
package vn.wellaren.paymentsdk.data.model;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.SOURCE)
public @interface QRStandardType {
    public static final Companion Companion = QRStandardType.Companion.$$INSTANCE;

    public static final int ATOME = 8;

    public static final int MOCA = 4;

    public static final int MOMO = 5;

    public static final int WELLAREN = 0;

    public static final int SHOPEE_PAY = 7;

    public static final int VIN_ID = 6;

    public static final int ZALO_PAY = 2;

    /**
     * Repeats every top-level constant with the same number, so QRStandardType.MOMO and
     * Companion.MOMO both give 5. A value changed in one copy must be changed in the other too.
     */
    public static final class Companion {

        public static final int ATOME = 8;

        public static final int MOCA = 4;

        public static final int MOMO = 5;

        public static final int WELLAREN = 0;

        public static final int SHOPEE_PAY = 7;

        public static final int VIN_ID = 6;

        public static final int ZALO_PAY = 2;
        public static final Companion $$INSTANCE = new Companion();
    }
}
