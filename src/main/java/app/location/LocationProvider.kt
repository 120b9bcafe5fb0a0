package app.location

import result.Result
import kotlinx.coroutines.flow.s_2
import app.error.AppError
import app.error.DataState

interface LocationProvider {
    /**
     * Suspends while the data source resolves a single position.
     */
    suspend fun getCurrentLocation(): Result<AppError, DataState>
    fun checkAvailability(): Result<Unit, Unit>
    /**
     * Stream of location states, separate from the one-shot lookup.
     */
    fun locationUpdates(): s_2<DataState>
    fun stopTracking(): Result<Unit, Unit>
    fun startTracking(): Result<Unit, Unit>
}
