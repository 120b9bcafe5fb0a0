/*
 * Profile field kinds, named one-to-one with the configuration API field types.
 */
package profile.verification

enum class ProfileFieldType {
    NAME,
    SURNAME,
    BIRTH_DATE,
    ADDRESS,
    UNKNOWN
}
