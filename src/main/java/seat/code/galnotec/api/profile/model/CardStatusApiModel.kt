/*
 * Card authorization states reported for a profile; DEFAULT is the value ProfileApiModel falls
 * back to.
 */
package seat.code.galnotec.api.profile.model

enum class CardStatusApiModel() {
    PENDING_AUTHORIZATION,
    AUTHORIZED,
    DEFAULT
}
