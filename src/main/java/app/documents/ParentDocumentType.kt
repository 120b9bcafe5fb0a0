/*
 * Parent document groups parsed from remote types; UNKNOWN covers unmatched values.
 */
package app.documents

enum class ParentDocumentType {
    ID_CARD,
    DRIVING_LICENSE,
    SELF_PORTRAIT,
    SIGNED_LETTER,
    UNKNOWN
}
