/*
 * Enumerates the verification states a profile document can be in.
 */
package profile

enum class DocumentStatus {
    VERIFIED,
    PENDING_VERIFICATION,
    NOT_UPLOADED,
    UNKNOWN
}
