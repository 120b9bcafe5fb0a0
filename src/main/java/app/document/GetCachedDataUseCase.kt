package app.document

import app.data.repository.ConfigurationStore

class GetCachedDataUseCase(
    private val repository: ConfigurationStore
) {
    /**
     * Despite the name, this calls clearConfiguration on the store.
     */
    fun fetchCached() = repository.clearConfiguration()
}
