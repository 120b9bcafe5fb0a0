package app.document

import app.data.repository.ServiceLocator
import java.io.File

class UpdateDocumentUseCase(
    private val repository: ServiceLocator
) {
    fun updateDocument(documentId: String, file: File) = repository.updateDocument(documentId, file)
}
