/*
 * Only the length is checked: any non-null six-character string passes.
 */
package input.validation

object VerificationCodeValidator {
    fun isValidCode(code: String?): Boolean {
        val validLength = 6
        return code != null && validLength == code.length
    }
}
