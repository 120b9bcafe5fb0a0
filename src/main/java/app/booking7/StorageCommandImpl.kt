package app.booking7

import app.booking11.LoadResult
import result.Result
import result.failure
import result.success
import result.unwrap
import app.error2.TimeoutError
import app.error2.ValidationError
import seat.code.galnotec.api.vehicle.motorcycle.MotorcyclesCommandsApi

/**
 * Implementation of the [StorageCommand] interface.
 *
 * This class is responsible for sending a command to open the storage
 * compartment of a motorcycle using the [MotorcyclesCommandsApi].
 * It also handles error mapping from network-level errors to domain-level [LoadResult] values.
 *
 * @property motorcycleCommandsApi The API client responsible for sending storage commands to the remote motorcycle service.
 *
 */
class StorageCommandImpl(
    private val motorcycleCommandsApi: MotorcyclesCommandsApi
) : StorageCommand {

    /**
     * Sends a command to open the storage unit of a motorcycle.
     *
     * @param id The ID passed to the storage command.
     * @return [Result] containing [LoadResult] on failure or [Unit] on success.
     */
    override fun openStorage(id: String): Result<LoadResult, Unit> = try {
        // Success is returned only when this call completes without throwing.
        motorcycleCommandsApi.openStorage(id)
        success(Unit)
    } catch (e: Throwable) {
        // The thrown value is converted first, so the when below matches converted error types,
        // not raw exceptions.
        val error = e.unwrap()
        // Validation and timeout get dedicated values; every other error is wrapped in Unexpected
        // so its cause is kept. Nothing is logged here.
        failure(
            when (error) {
                is ValidationError -> LoadResult.Loading
                is TimeoutError -> LoadResult.Empty
                else -> LoadResult.Unknown(error)
            }
        )
    }
}
