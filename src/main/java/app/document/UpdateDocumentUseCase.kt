/*
 * Forwards a document ID and file to DocumentRepository.updateDocument and returns its result
 * unchanged.
 */
package app.document

import app.data.repository.DocumentRepository
import java.io.File

class UpdateDocumentUseCase(
    private val repository: DocumentRepository
) {
    fun updateDocument(documentId: String, file: File) = repository.updateDocument(documentId, file)
}
