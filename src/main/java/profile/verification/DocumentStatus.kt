/*
 * Verification status of a document, with UNKNOWN as a catch-all value.
 */
package profile.verification

enum class DocumentStatus {
    VERIFIED,
    PENDING,
    UNKNOWN
}
