package vn.wellaren.model;

import kotlin.jvm.internal.Intrinsics;

/**
 * The merchant the SDK is initialised for: its id and secret key, the app code and name, whether
 * it runs in dev mode, and the converter that turns the merchant's own data into an Order.
 */
public final class WellarenMerchant {
    public final String merchantId;

    public final String secretKey;

    public final String appCode;

    public final String appName;

    public final boolean isDevMode;

    public final Converter converter;

    public WellarenMerchant(String merchantId, String secretKey, String appCode, String appName, boolean isDevMode, Converter converter) {
        Intrinsics.checkNotNullParameter(merchantId, "merchantId");
        Intrinsics.checkNotNullParameter(secretKey, "secretKey");
        Intrinsics.checkNotNullParameter(appCode, "appCode");
        Intrinsics.checkNotNullParameter(appName, "appName");
        this.merchantId = merchantId;
        this.secretKey = secretKey;
        this.appCode = appCode;
        this.appName = appName;
        this.isDevMode = isDevMode;
        this.converter = converter;
    }

    public final String getMerchantId() {
        return this.merchantId;
    }

    public final String getSecretKey() {
        return this.secretKey;
    }

    public final String getAppCode() {
        return this.appCode;
    }

    public final String getAppName() {
        return this.appName;
    }

    public final boolean isDevMode() {
        return this.isDevMode;
    }

    public final Converter getConverter() {
        return this.converter;
    }

    /**
     * Turns whatever the merchant passes to pay or selectMethod into the Order the SDK pays.
     */
    public interface Converter {
        Order convert(Object data);
    }
}
