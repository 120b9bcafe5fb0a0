/*
 * Two-state validation outcome, either Valid or Invalid, carrying no details.
 */
package signup

sealed class ValidationResult {
    object Valid : ValidationResult()
    object Invalid : ValidationResult()
}
