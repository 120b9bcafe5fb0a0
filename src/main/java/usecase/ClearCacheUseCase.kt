/*
 * Clears PassRepository's cache when invoked, with no arguments and no result.
 */
package usecase

import app.repository.PassRepository

class ClearCacheUseCase(private val repository: PassRepository) {
    operator fun invoke() {
        repository.clearCache()
    }
}
