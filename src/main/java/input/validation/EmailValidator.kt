/*
 * Accepts a non-null string only when all of it matches PatternsCompat's email pattern.
 */
package input.validation

import androidx.core.util.PatternsCompat

object EmailValidator {

    fun isValidEmail(email: String?): Boolean {
        return email != null && PatternsCompat.EMAIL_ADDRESS.matcher(email).matches()
    }
}
