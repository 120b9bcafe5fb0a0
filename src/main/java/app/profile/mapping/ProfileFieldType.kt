/*
 * Holds the exact name strings, such as "birthDate", that remote configuration field items are
 * matched against.
 */
package app.profile.mapping

enum class ProfileFieldType(val type: String) {
    NAME("name"),
    SURNAME("surname"),
    BIRTH_DATE("birthDate"),
    ADDRESS("address")
}
