/*
 * Lists the kinds of document a profile can hold or configure.
 */
package profile

enum class DocumentType {
    ID_CARD,
    DRIVING_LICENSE,
    SELF_PORTRAIT,
    SIGNED_LETTER,
    UNKNOWN
}
