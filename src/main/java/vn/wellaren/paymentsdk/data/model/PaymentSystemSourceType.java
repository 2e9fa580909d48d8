/*
 * Declares the single source type constant QR_MULTI_FUNCTION, value 0, in a source-retained
 * annotation type, with Companion repeating that value.
 */
package vn.wellaren.paymentsdk.data.model;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.SOURCE)
public @interface PaymentSystemSourceType {

    int QR_MULTI_FUNCTION = 0;

    Companion COMPANION = Companion.$$INSTANCE;

    final class Companion {

        public static final int QR_MULTI_FUNCTION = 0;

        public static final Companion $$INSTANCE = new Companion();
    }
}
