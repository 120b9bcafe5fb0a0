/*
 * A suspending pass-through that returns the location provider's current-location lookup result
 * unchanged.
 */
package app.usecase2

import result.Result
import app.error.AppError
import app.error.DataState
import app.location.LocationProvider

class FetchItemsUseCase(private val repository: LocationProvider) {
    suspend fun fetchItems(): Result<AppError, DataState> = repository.getCurrentLocation()
}
