package app.profile.model

/**
 * Field types for profile forms.
 */
enum class ProfileFieldType {
    NAME,
    SURNAME,
    BIRTH_DATE,
    ADDRESS,
    /**
     * UNKNOWN is a value of its own, apart from the four named field types.
     */
    UNKNOWN
}
