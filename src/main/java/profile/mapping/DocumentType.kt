/*
 * String values for each document type, matched against the raw API document type.
 */
package profile.mapping

enum class DocumentType(val type: String) {
    ID_CARD("ID_CARD"),
    DRIVING_LICENSE("DRIVING_LICENSE"),
    SELF_PORTRAIT("SELF_PORTRAIT"),
    SIGNED_LETTER("SIGNED_LETTER");
}
