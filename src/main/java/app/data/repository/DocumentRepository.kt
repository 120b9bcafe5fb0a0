/*
 * Declares posting and updating a document file under an id, each giving a capture outcome result.
 */
package app.data.repository

import app.documents.CaptureOutcome
import result.Result
import java.io.File

interface DocumentRepository {
    fun postDocument(documentId: String, file: File): Result<CaptureOutcome, Unit>
    fun updateDocument(documentId: String, file: File): Result<CaptureOutcome, Unit>
}
