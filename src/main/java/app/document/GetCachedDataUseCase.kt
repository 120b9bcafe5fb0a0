/*
 * Exposes only the clearing of the stored configuration, delegating straight to
 * ConfigurationStore.
 */
package app.document

import app.data.repository.ConfigurationStore

class GetCachedDataUseCase(
    private val repository: ConfigurationStore
) {
    fun clearConfiguration() = repository.clearConfiguration()
}
