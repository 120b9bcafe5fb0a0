/*
 * Lists the profile fields that can carry a field configuration.
 */
package profile

enum class ProfileFieldType {
    NAME,
    SURNAME,
    BIRTH_DATE,
    ADDRESS,
    UNKNOWN
}
