package seat.code.android.core.telematics.continental.data.repository

import e1.a_2

import kotlinx.coroutines.flow.StateFlow

import seat.code.android.core.telematics.continental.domain.model.ContinentalClientConnectionState

/**
 * The Nothing error type means set and get have no failure branch.
 */
interface ContinentalClientConnectionStateRepository {
    fun set(newState: ContinentalClientConnectionState): a_2<Nothing, ContinentalClientConnectionState>

    fun get(): a_2<Nothing, ContinentalClientConnectionState>

    fun getStateFlow(): StateFlow<ContinentalClientConnectionState>
}
