/*
 * Holds the checksum and merchant id that Gson writes under the JSON keys CheckSum and MerchantID.
 * Companion.create rejects null arguments, then reaches the two-argument constructor through the
 * marker overload.
 */
package vn.wellaren.model;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public final class Authorize {
    public static final Companion Companion = new Companion(null);

    /**
     * The marker overload ignores its marker, which may be null, and forwards to the two-argument
     * constructor.
     */
    public Authorize(String checksum, String merchantId, DefaultConstructorMarker marker) {
        this(checksum, merchantId);
    }

    public final String getChecksum() {
        return this.checksum;
    }

    public final String getMerchantId() {
        return this.merchantId;
    }

    @Expose
    @SerializedName("CheckSum")
    public final String checksum;

    @Expose
    @SerializedName("MerchantID")
    public final String merchantId;

    public Authorize(String checksum, String merchantId) {
        this.checksum = checksum;
        this.merchantId = merchantId;
    }

    public static final class Companion {
        public Companion() {
        }

        public Companion(DefaultConstructorMarker marker) {
            this();
        }

        /**
         * Intrinsics.checkNotNullParameter throws before construction if either argument is null,
         * so an instance built here never has a null field.
         */
        public final Authorize create(String checksum, String merchantId) {
            Intrinsics.checkNotNullParameter(checksum, "checksum");
            Intrinsics.checkNotNullParameter(merchantId, "merchantId");
            return new Authorize(checksum, merchantId, null);
        }
    }
}
