package profile.verification

/**
 * UNKNOWN is the target for unrecognised API field types.
 */
internal enum class ProfileFieldType {
    NAME,
    SURNAME,
    BIRTH_DATE,
    ADDRESS,
    UNKNOWN
}
