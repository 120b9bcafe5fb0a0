package seat.code.android.core.telematics.continental.data.repository

import e1.a_2
import e1.b_2

import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow

import seat.code.android.core.telematics.continental.domain.model.ContinentalClientConnectionState

class ContinentalClientConnectionStateRepositoryImpl(
    private val currentStateFlow: MutableStateFlow<ContinentalClientConnectionState>
) : ContinentalClientConnectionStateRepository {

    private val currentState: ContinentalClientConnectionState
        get() = currentStateFlow.value

    override fun set(newState: ContinentalClientConnectionState): a_2<Nothing, ContinentalClientConnectionState> {
        // A StateFlow skips emitting when the new value equals the current one.
        currentStateFlow.value = newState
        // Returns the value read back from the flow after assignment, not the argument itself.
        return b_2.b(currentState)
    }

    override fun get(): a_2<Nothing, ContinentalClientConnectionState> {
        return b_2.b(currentState)
    }

    /**
     * The mutable flow is exposed only as read-only StateFlow; writes go through set.
     */
    override fun getStateFlow(): StateFlow<ContinentalClientConnectionState> {
        return currentStateFlow
    }
}
