package app.profile.documents

import app.documents.CaptureOutcome
import result.Result
import java.io.File

/**
 * Abstraction for document operations.
 */
interface ProfileDocumentGateway {
    /**
     * Posts a new document.
     */
    fun postDocument(
        documentId: String,
        file: File
    ): Result<CaptureOutcome, Unit>

    /**
     * Updates an existing document.
     */
    fun updateDocument(
        documentId: String,
        file: File
    ): Result<CaptureOutcome, Unit>
}
