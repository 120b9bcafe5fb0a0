/*
 * Forwards a document ID and file to DocumentRepository.postDocument and returns its result
 * unchanged.
 */
package app.document

import app.data.repository.DocumentRepository
import java.io.File

class UploadDocumentUseCase(
    private val repository: DocumentRepository
) {
    fun uploadDocument(documentId: String, file: File) = repository.postDocument(documentId, file)
}
