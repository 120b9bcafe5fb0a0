/*
 * Lists personal profile fields, each tagged with its camel-case string key.
 */
package app.onboarding.fields

public enum class PersonalField(public val type: String) {
    NAME("name"),
    SURNAME("surname"),
    BIRTH_DATE("birthDate"),
    ADDRESS("address"),
}
