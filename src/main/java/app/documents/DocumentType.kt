/*
 * Document kinds parsed from part names; UNKNOWN covers unmatched values.
 */
package app.documents

enum class DocumentType {
    ID_CARD,
    DRIVING_LICENSE_FRONT,
    DRIVING_LICENSE_BACK,
    SELF_PORTRAIT,
    SIGNED_LETTER,
    UNKNOWN
}
