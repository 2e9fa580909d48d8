/*
 * Normalizes card numbers, masks card numbers and emails for display, and checks card numbers
 * against the ban list and identification prefixes of a CardSetting. The object holds no state, so
 * each method stands on its own. The ban and prefix checks compare by string prefix, so they only
 * match reliably on a number already passed through normalizeCardNumber.
 */
package app.payment.ui

import android.text.TextUtils
import payment2.logThrowable
import vn.wellaren.core.util.Ln
import vn.wellaren.paymentsdk.data.model.CardSetting

object CardHelper {
    fun normalizeCardNumber(cardNumber: String): String {
        // Trims characters up to and including space from both ends, then removes every inner
        // space and dash, so " 4111-1111 1111 " becomes "4111111111111".
        return cardNumber.trim { it <= ' ' }.replace(" ", "").replace("-", "")
    }

    fun maskCardNumber(cardNumber: String, maskSymbol: String): String {
        if (TextUtils.isEmpty(cardNumber) || cardNumber.length < 10)
            return cardNumber
        // Keeps the first 6 and last 4 digits and masks the rest
        var mask = ""
        // For a 16-digit number with "*" this adds 6 symbols, which is length minus the 10 kept
        // digits.
        while (mask.length < cardNumber.length - 10) mask += maskSymbol
        // Groups the result in fours: "411111******1111" becomes "4111 11** **** 1111".
        return "${cardNumber.substring(0, 6)}$mask${cardNumber.substring(cardNumber.length - 4)}".chunked(
            4
        ).joinToString(" ")
    }

    fun isBannedNumber(cardNumber: String, setting: CardSetting?): Boolean {
        if (setting == null) return false
        if (setting.banNumber.isNullOrEmpty()) return false
        // Entries are comma separated prefixes or "start-end" ranges (end exclusive)
        val banNumbers = setting.banNumber.replace(" ", "").split(",")
        banNumbers.forEach { banNumber ->
            val arr = banNumber.split("-")
            if (arr.size == 2) {
                // A non-numeric bound throws NumberFormatException out of this method.
                val left = arr[0].toInt()
                val right = arr[1].toInt()
                // For "400-403" the prefixes tried are "400", "401" and "402".
                for (i in left until right) {
                    if (cardNumber.startsWith(i.toString())) {
                        return true
                    }
                }
            } else {
                if (cardNumber.startsWith(arr[0])) {
                    return true
                }
            }
        }
        return false
    }

    fun matchesIdentificationPrefix(setting: CardSetting, content: String?): Boolean {
        // A null content is treated as empty, so it matches no prefix.
        return splitByComma(setting.identificationNumber).any { content.orEmpty().startsWith(it) }
    }

    /** The comma-separated parts of content, empty ones left out, so no empty prefix matches every number. */
    fun splitByComma(content: String?): Array<String> {
        return content.orEmpty().split(",").filter { it.isNotEmpty() }.toTypedArray()
    }

    fun maskEmail(email: String): String {
        return try {
            if (TextUtils.isEmpty(email)) return ""

            val emailParts = email.trim { it <= ' ' }.split("@".toRegex())
            val name = emailParts[0]
            // Without an "@" this index throws, which the catch turns into "".
            val domain = emailParts[1]

            // "johndoe" keeps "joh" and "ab" keeps "a". An empty name makes first() throw, which
            // also yields "".
            val maskName = if (name.length > 3) {
                name.substring(0, 3)
            } else {
                name.first().toString()
            }
            "$maskName***@$domain"
        } catch (ex: Exception) {
            Ln.logThrowable(ex)
            ""
        }
    }
}
