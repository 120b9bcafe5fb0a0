/*
 * Verification states for a whole profile, held in Profile.status.
 */
package profile

enum class ProfileStatus {
    PENDING_VERIFICATION,
    VERIFIED,
    UNKNOWN
}
