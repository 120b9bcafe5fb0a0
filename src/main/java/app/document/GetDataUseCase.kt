/*
 * Passes the result of ConfigurationStore.get straight back to callers, unchanged.
 */
package app.document

import app.data.repository.ConfigurationStore

class GetDataUseCase(
    private val repository: ConfigurationStore
) {
    fun fetch() = repository.get()
}
