package app.document

import app.data.repository.ConfigurationStore
import app.documents.DocumentConfiguration

class SaveDocumentsConfigurationUseCase(
    private val repository: ConfigurationStore
) {
    /**
     * Despite the name, this passes the list to removeConfiguration on the store.
     */
    fun saveDocumentsConfiguration(documentsConfiguration: List<DocumentConfiguration>) =
        repository.removeConfiguration(documentsConfiguration)
}
