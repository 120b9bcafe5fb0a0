/*
 * Sealed verification outcome with three object cases: Verified, Rejected and Pending.
 */
package profile.verification

sealed class VerificationResult {
    object Verified : VerificationResult()
    object Rejected : VerificationResult()
    object Pending : VerificationResult()
}
