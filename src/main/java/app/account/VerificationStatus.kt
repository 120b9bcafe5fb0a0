/*
 * Profile verification states from INCOMPLETE to VERIFIED, plus an UNKNOWN value.
 */
package app.account

enum class VerificationStatus {
    INCOMPLETE,
    PENDING_VERIFICATION,
    VERIFIED,
    UNKNOWN;
}
