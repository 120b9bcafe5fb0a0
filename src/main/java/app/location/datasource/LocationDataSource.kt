/*
 * Each call reports its outcome as a Result instead of throwing. start and stop bound the updates
 * stream, and checkAvailability reports whether a usable provider is enabled.
 */
package app.location.datasource

import app.error.AppError
import app.error.DataState
import kotlinx.coroutines.flow.SharedFlow
import result.Result

/**
 * Where the device's position comes from: the last known one on request, and a stream of updates
 * between start and stop.
 */
interface LocationDataSource {
    suspend fun getCurrentLocation(): Result<AppError, DataState>
    fun checkAvailability(): Result<Unit, Unit>
    fun locationUpdates(): SharedFlow<DataState>
    fun start(): Result<Unit, Unit>
    fun stop(): Result<Unit, Unit>
}
