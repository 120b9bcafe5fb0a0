/*
 * Document kinds, named one-to-one with the configuration API document types.
 */
package profile.verification

enum class DocumentType {
    ID_CARD,
    DRIVING_LICENSE,
    SELF_PORTRAIT,
    SIGNED_LETTER,
    UNKNOWN
}
