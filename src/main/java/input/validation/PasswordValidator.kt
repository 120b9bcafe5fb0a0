/*
 * A password passes only when it is non-null, its length lies between the configured minimum and
 * 36 inclusive, and it contains a digit, a lowercase ASCII letter and an uppercase ASCII letter.
 */
package input.validation

import app.config3.requireConfiguration

object PasswordValidator {

    fun isValidPassword(password: String?): Boolean {
        return password?.let {
            val minPasswordLength = requireConfiguration().PASSWORD_MIN_LENGTH
            val maxPasswordLength = 36
            val hasLengthLimits = password.length in minPasswordLength..maxPasswordLength
            val hasStrongPattern = password.matches(Regex(".*\\d.*"))
                    && password.matches(Regex(".*[a-z].*"))
                    && password.matches(Regex(".*[A-Z].*"))
            hasLengthLimits && hasStrongPattern
        } ?: false
    }
}
