package app.util

import payment2.PaymentRepository

/**
 * Text helpers of the card forms.
 */
object TextUtil {

    /**
     * Vietnamese accented letters and đ/Đ become plain letters, as in card holder names:
     * "NGUYỄN VĂN ĐỨC" becomes "NGUYEN VAN DUC".
     */
    fun removeAccents(text: String): String {
        return PaymentRepository.PaymentUtilsKt.removeAccents(text)
    }
}
