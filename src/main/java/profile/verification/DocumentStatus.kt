package profile.verification

/**
 * UNKNOWN covers statuses that are neither verified nor pending.
 */
internal enum class DocumentStatus {
    VERIFIED,
    PENDING,
    UNKNOWN
}
