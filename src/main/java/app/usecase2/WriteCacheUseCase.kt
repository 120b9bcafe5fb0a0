/*
 * Calls the provider's startTracking and returns that Result unchanged; nothing is cached.
 */
package app.usecase2

import result.Result
import app.location.LocationProvider

class WriteCacheUseCase(private val repository: LocationProvider) {
    fun write(): Result<Unit, Unit> = repository.startTracking()
}
