/*
 * Exposes the location provider's shared stream of location updates as a DataState flow,
 * unchanged.
 */
package app.usecase2

import app.error.DataState
import app.location.LocationProvider
import kotlinx.coroutines.flow.SharedFlow

class ObserveStateUseCase(private val repository: LocationProvider) {
    fun observe(): SharedFlow<DataState> = repository.locationUpdates()
}
