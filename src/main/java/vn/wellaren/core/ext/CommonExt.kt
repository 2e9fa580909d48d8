package vn.wellaren.core.ext

import android.content.Context
import android.content.ContextWrapper
import android.content.res.Configuration
import vn.wellaren.core.util.Ln
import vn.wellaren.core.util.Optional
import vn.wellaren.model.Language
import java.net.URLEncoder

fun Double?.orZero(): Double = this ?: 0.0

fun Float?.orZero(): Float = this ?: 0f

fun Int?.orZero(): Int = this ?: 0

fun Long?.orZero(): Long = this ?: 0L

/**
 * Wraps a value that may be null, e.g. to pass it through an Rx stream.
 */
fun <T> T?.asOptional(): Optional<T> = Optional(this)

/**
 * A context whose resources use the locale of [language], so strings come in that language
 * whatever the device language is.
 */
fun Context.wrap(language: Language): ContextWrapper {
    val configuration = Configuration(resources.configuration)
    configuration.setLocale(language.locale)
    return ContextWrapper(createConfigurationContext(configuration))
}

/**
 * Form data as a url-encoded body: key=value pairs joined with '&', each part encoded in UTF-8.
 */
fun Map<String, String>.toEncodedUrl(): String =
    entries.joinToString("&") { (key, value) ->
        "${URLEncoder.encode(key, "UTF-8")}=${URLEncoder.encode(value, "UTF-8")}"
    }

/**
 * Logs a throwable as a warning, with the tag of the caller in front of its message.
 */
fun Ln.ww(tag: String, throwable: Throwable) {
    android.util.Log.w(Ln.TAG, "$tag: ${throwable.message}", throwable)
}
