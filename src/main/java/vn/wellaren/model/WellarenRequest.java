/*
 * Common request fields that Gson writes under Language, Version, Os and RequestTimestamp.
 * Companion.create takes only the language and the version. It passes mask 12 to the marker
 * constructor, so os becomes 0 and the timestamp becomes the current time in whole seconds.
 */
package vn.wellaren.model;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class WellarenRequest {

    @Expose
    @SerializedName("Language")
    public final Language language;
    @Expose
    @SerializedName("Os")
    public final int os;
    @Expose
    @SerializedName("RequestTimestamp")
    public final long timestamp;
    @Expose
    @SerializedName("Version")
    public final String version;

    /**
     * Bit 4 sets os to 0, and bit 8 stamps the time at which the instance is built. The integer
     * division truncates, so 5999 ms gives 5. Bits 1 and 2 are not checked, since language and
     * version have no defaults.
     */
    public WellarenRequest(Language language, String version, int os, long timestamp, int mask, DefaultConstructorMarker marker) {
        this(language, version, (mask & 4) != 0 ? 0 : os, (mask & 8) != 0 ? System.currentTimeMillis() / 1000 : timestamp);
    }

    public final Language getLanguage() {
        return this.language;
    }

    public final int getOs() {
        return this.os;
    }

    public final long getTimestamp() {
        return this.timestamp;
    }

    public final String getVersion() {
        return this.version;
    }

    public WellarenRequest(Language language, String version, int os, long timestamp) {
        Intrinsics.checkNotNullParameter(language, "language");
        Intrinsics.checkNotNullParameter(version, "version");
        this.language = language;
        this.version = version;
        this.os = os;
        this.timestamp = timestamp;
    }

    public static final class Companion {
        public Companion() {
        }

        public final WellarenRequest create(Language language, String version) {
            Intrinsics.checkNotNullParameter(language, "language");
            Intrinsics.checkNotNullParameter(version, "version");
            return new WellarenRequest(language, version, 0, 0L, 12, null);
        }

        public Companion(DefaultConstructorMarker marker) {
            this();
        }
    }

    public static final Companion Companion = new Companion(null);
}
