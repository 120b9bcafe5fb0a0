/*
 * Calls the provider's stopTracking and returns that Result unchanged.
 */
package app.usecase2

import result.Result
import app.location.LocationProvider

class ReadDefaultsUseCase(private val repository: LocationProvider) {
    fun readDefaults(): Result<Unit, Unit> = repository.stopTracking()
}
