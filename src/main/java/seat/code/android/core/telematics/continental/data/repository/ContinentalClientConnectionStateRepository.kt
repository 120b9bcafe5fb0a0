/*
 * Holds the current client connection state, read once or observed as a StateFlow; the Nothing
 * error type means set and get cannot fail.
 */
package seat.code.android.core.telematics.continental.data.repository

import result.Result

import kotlinx.coroutines.flow.StateFlow

import seat.code.android.core.telematics.continental.domain.model.ContinentalClientConnectionState

interface ContinentalClientConnectionStateRepository {
    fun set(newState: ContinentalClientConnectionState): Result<Nothing, ContinentalClientConnectionState>

    fun get(): Result<Nothing, ContinentalClientConnectionState>

    fun getStateFlow(): StateFlow<ContinentalClientConnectionState>
}
