/*
 * Lists the supported languages, each tied to a Locale. Gson writes them as "0" or "1" from their
 * SerializedName, while toString returns the locale's language code, "vi" or "en".
 */
package vn.wellaren.model;

import kotlin.jvm.internal.Intrinsics;

import androidx.annotation.Keep;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.Locale;

/**
 * Keep stops code shrinking from removing or renaming the constants, which Gson's enum handling
 * finds by reflection.
 */
@Keep
public enum Language {
    @Expose
    @SerializedName("0")
    VIETNAMESE(new Locale("vi")),
    @Expose
    @SerializedName("1")
    ENGLISH(new Locale("en"));

    public final Locale locale;

    private Language(Locale locale) {
        this.locale = locale;
    }

    public final Locale getLocale() {
        return this.locale;
    }

    @Override
    public String toString() {
        String language = this.locale.getLanguage();
        Intrinsics.checkNotNullExpressionValue(language, "locale.language");
        return language;
    }
}
