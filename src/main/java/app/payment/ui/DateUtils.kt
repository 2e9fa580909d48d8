package app.payment.ui

import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

/**
 * Date parsing of the card forms.
 */
object DateUtils {

    /**
     * Parses [date] with [pattern] in [locale], for example "12/25" with "MM/yy" gives the first
     * day of December 2025. The parse is lenient, so an out-of-range month rolls over ("13/25"
     * gives January 2026); text that does not match throws ParseException.
     */
    fun parse(date: String, pattern: String, locale: Locale): Date {
        return SimpleDateFormat(pattern, locale).parse(date)!!
    }
}
