/*
 * Keeps the connection state in a MutableStateFlow passed in by the caller, so whoever owns that
 * flow shares the same state. set writes the flow's value, and get and getStateFlow read from it.
 */
package seat.code.android.core.telematics.continental.data.repository

import result.Result
import result.ResultFactory

import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow

import seat.code.android.core.telematics.continental.domain.model.ContinentalClientConnectionState

class ContinentalClientConnectionStateRepositoryImpl(
    private val currentStateFlow: MutableStateFlow<ContinentalClientConnectionState>
) : ContinentalClientConnectionStateRepository {

    private val currentState: ContinentalClientConnectionState
        get() = currentStateFlow.value

    override fun set(newState: ContinentalClientConnectionState): Result<Nothing, ContinentalClientConnectionState> {
        // A StateFlow skips emission when newState equals the current value, so collectors see no
        // repeat.
        currentStateFlow.value = newState
        // Reads the flow again, so another thread's later write may be returned instead of
        // newState.
        return ResultFactory.success(currentState)
    }

    override fun get(): Result<Nothing, ContinentalClientConnectionState> {
        return ResultFactory.success(currentState)
    }

    override fun getStateFlow(): StateFlow<ContinentalClientConnectionState> {
        return currentStateFlow
    }
}
