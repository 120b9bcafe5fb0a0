/*
 * Accepts non-null text made of digits, dots and hyphens after an optional leading plus; spaces
 * make it fail.
 */
package input.validation

import java.util.regex.Pattern

object PhoneNumberValidator {
    private val GLOBAL_PHONE_NUMBER_PATTERN = Pattern.compile("[\\+]?[0-9.-]+")

    fun isValidPhoneNumber(phoneNumber: String?): Boolean {
        return phoneNumber != null && GLOBAL_PHONE_NUMBER_PATTERN.matcher(phoneNumber).matches()
    }
}
