/*
 * Pairs a document's kind with its verification status, with both required.
 */
package profile.verification

data class ProfileDocument(
    val status: DocumentStatus,
    val type: DocumentType
)
