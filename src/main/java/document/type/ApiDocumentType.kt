package document.type

/**
 * Types of profile documents.
 *
 * [type] is the value the profile API uses for the document type.
 */
enum class ApiDocumentType(val type: String) {

    /**
     * Identity card document.
     */
    ID_CARD("ID_CARD"),

    /**
     * Driving license document.
     */
    DRIVING_LICENSE("DRIVING_LICENSE"),

    /**
     * Self-portrait or selfie document.
     */
    SELF_PORTRAIT("SELF_PORTRAIT"),

    /**
     * Signed letter document.
     */
    SIGNED_LETTER("SIGNED_LETTER"),
}
