/*
 * Lists document kinds, each tagged with a string equal to its name.
 */
package app.onboarding.fields

public enum class DocumentKind(public val type: String) {
    ID_CARD("ID_CARD"),
    SELF_PORTRAIT("SELF_PORTRAIT"),
    DRIVING_LICENSE("DRIVING_LICENSE"),
    SIGNED_LETTER("SIGNED_LETTER"),
}
