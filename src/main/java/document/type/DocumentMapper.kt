package document.type

import profile.verification.DocumentStatus
import profile.verification.DocumentType
import profile.verification.Profile
import profile.verification.ProfileDocument
import seat.code.galnotec.api.profile.model.DocumentStatusApiModel
import seat.code.galnotec.api.profile.model.ProfileApiModel
import seat.code.galnotec.api.profile.model.ProfileDocumentApiModel
import seat.code.galnotec.api.profile.model.getDocuments

/**
 * Maps profile API models to the domain models used throughout the app.
 */
object DocumentMapper {

    /**
     * Converts API-level document type to the corresponding domain [DocumentType].
     *
     * @return Mapped [DocumentType] matching this document's type, or [DocumentType.UNKNOWN].
     */
    private fun ProfileDocumentApiModel.toDocumentType(): DocumentType = when (documentType) {
        // Matches on the API string values, so renaming an enum constant keeps working only while
        // its string value stays the same.
        ApiDocumentType.ID_CARD.type -> DocumentType.ID_CARD
        ApiDocumentType.DRIVING_LICENSE.type -> DocumentType.DRIVING_LICENSE
        ApiDocumentType.SELF_PORTRAIT.type -> DocumentType.SELF_PORTRAIT
        // Any type string outside these four, including a new API type, becomes UNKNOWN rather
        // than failing the mapping.
        ApiDocumentType.SIGNED_LETTER.type -> DocumentType.SIGNED_LETTER
        else -> DocumentType.UNKNOWN
    }

    /**
     * Converts API-level document status to a domain [DocumentStatus].
     *
     * @return Mapped [DocumentStatus] indicating verification state.
     */
    private fun ProfileDocumentApiModel.toDocumentStatus(): DocumentStatus = when (status) {
        // Only verified and pending are kept; every other API status collapses to UNKNOWN.
        DocumentStatusApiModel.VERIFIED -> DocumentStatus.VERIFIED
        DocumentStatusApiModel.PENDING -> DocumentStatus.PENDING
        else -> DocumentStatus.UNKNOWN
    }

    /**
     * Converts top-level API profile model to a domain [Profile].
     *
     * @return Mapped [Profile] with its documents.
     */
    fun ProfileApiModel.toProfile(): Profile = Profile(
        documents = getDocuments().map { it.toProfileDocument() }
    )

    /**
     * Converts a single API document model to its domain counterpart.
     *
     * @return Mapped [ProfileDocument] with status and type.
     */
    fun ProfileDocumentApiModel.toProfileDocument(): ProfileDocument = ProfileDocument(
        status = this.toDocumentStatus(),
        type = this.toDocumentType()
    )
}
