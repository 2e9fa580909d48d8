package app.payment.ui

/**
 * Card number checks of the card forms.
 */
object CardValidation {

    /**
     * Luhn check of a number made of digits only: from the right, every second digit is doubled
     * (less 9 when over 9) and the sum must be a multiple of 10. "4111111111111111" passes; an
     * empty number, or one with any other character, fails.
     */
    fun isValidCardNumber(cardNumber: String): Boolean {
        if (cardNumber.isEmpty() || cardNumber.any { it !in '0'..'9' }) return false
        var sum = 0
        cardNumber.reversed().forEachIndexed { index, c ->
            var digit = c - '0'
            if (index % 2 == 1) {
                digit *= 2
                if (digit > 9) digit -= 9
            }
            sum += digit
        }
        return sum % 10 == 0
    }

    /**
     * The same check on the number as typed, after spaces and dashes are dropped.
     */
    fun isValid(cardNumber: String): Boolean {
        return isValidCardNumber(CardHelper.normalizeCardNumber(cardNumber))
    }
}
