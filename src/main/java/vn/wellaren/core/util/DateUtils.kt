package vn.wellaren.core.util

import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

object DateUtils {

    /**
     * Parses [date] with [pattern], for example "12/25" with "MM/yy". Text that does not match
     * throws ParseException.
     */
    fun fromStringToDate(date: String, pattern: String): Date {
        return SimpleDateFormat(pattern, Locale.getDefault()).parse(date)!!
    }
}
