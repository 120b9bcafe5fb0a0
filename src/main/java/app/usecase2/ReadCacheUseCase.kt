/*
 * Returns the provider's availability-check Result unchanged; no cache is read here.
 */
package app.usecase2

import result.Result
import app.location.LocationProvider

class ReadCacheUseCase(private val repository: LocationProvider) {
    fun read(): Result<Unit, Unit> = repository.checkAvailability()
}
