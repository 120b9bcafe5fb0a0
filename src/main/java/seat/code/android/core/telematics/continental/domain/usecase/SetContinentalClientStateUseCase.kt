/*
 * Writes a client connection state through the repository and reports only whether it succeeded or
 * why it failed.
 */
package seat.code.android.core.telematics.continental.domain.usecase

import result.Result
import result.map

import seat.code.android.core.telematics.continental.data.repository.ContinentalClientConnectionStateRepository
import seat.code.android.core.telematics.continental.domain.model.ContinentalClientConnectionState

class SetContinentalClientStateUseCase(private val repository: ContinentalClientConnectionStateRepository) {

    fun execute(state: ContinentalClientConnectionState): Result<Throwable, Unit> {
        // The empty map block turns the repository's success value into Unit, and a failure passes
        // through unchanged.
        return repository.set(state).map { }
    }

}
