/*
 * Its one method removes the given document configurations from ConfigurationStore and returns
 * whatever that store call returns.
 */
package app.document

import app.data.repository.ConfigurationStore
import app.documents.DocumentConfiguration

class SaveDocumentsConfigurationUseCase(
    private val repository: ConfigurationStore
) {
    fun removeConfiguration(documentsConfiguration: List<DocumentConfiguration>) =
        repository.removeConfiguration(documentsConfiguration)
}
