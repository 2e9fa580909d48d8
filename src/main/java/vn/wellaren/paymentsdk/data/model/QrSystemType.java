/*
 * Integer codes that tell a bank QR (1) from an e-wallet QR (2), kept as a source-only marker
 * annotation with both values repeated on the nested Companion.
 */
package vn.wellaren.paymentsdk.data.model;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(value = RetentionPolicy.SOURCE)
public @interface QrSystemType {
    Companion Companion = QrSystemType.Companion.$$INSTANCE;

    public static final int BANK = 1;

    public static final int E_WALLET = 2;

    public static final class Companion {

        public static final int BANK = 1;

        public static final int E_WALLET = 2;
        public static final Companion $$INSTANCE = new Companion();
    }
}
