/*
 * Declares location access: a suspending one-shot lookup, an availability check, a shared stream
 * of location updates, and calls that start or stop tracking.
 */
package app.location

import result.Result
import kotlinx.coroutines.flow.SharedFlow
import app.error.AppError
import app.error.DataState

interface LocationProvider {
    suspend fun getCurrentLocation(): Result<AppError, DataState>
    fun checkAvailability(): Result<Unit, Unit>
    fun locationUpdates(): SharedFlow<DataState>
    fun stopTracking(): Result<Unit, Unit>
    fun startTracking(): Result<Unit, Unit>
}
