/*
 * Implements the document repository by forwarding both operations unchanged to a profile document
 * gateway, so every result or failure comes directly from that gateway.
 */
package app.data.repository

import app.documents.CaptureOutcome
import app.profile.documents.ProfileDocumentGateway
import result.Result
import java.io.File

class DocumentRepositoryImpl(private val dataSource: ProfileDocumentGateway) :
    DocumentRepository {
    override fun postDocument(documentId: String, file: File): Result<CaptureOutcome, Unit> =
        dataSource.postDocument(documentId, file)

    override fun updateDocument(documentId: String, file: File): Result<CaptureOutcome, Unit> =
        dataSource.updateDocument(documentId, file)
}
