/*
 * Profile verification lifecycle states; DEFAULT is ProfileApiModel's fallback when no status is
 * set.
 */
package seat.code.galnotec.api.profile.model

enum class StatusApiModel() {
    INCOMPLETE,
    PENDING_VERIFICATION,
    VERIFIED,
    REJECTED,
    BLOCKED,
    DEFAULT
}
