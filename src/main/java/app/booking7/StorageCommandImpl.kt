package app.booking7

import app.booking11.StorageCommandError
import app.error2.TimeoutError
import app.error2.ValidationError
import seat.code.galnotec.api.vehicle.motorcycle.MotorcyclesCommandsApi

/**
 * Implementation of the [StorageCommand] interface.
 *
 * This class is responsible for sending a command to open the storage
 * compartment of a motorcycle using the [MotorcyclesCommandsApi].
 * It also handles error mapping from network-level errors to domain-level [StorageCommandError] values.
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
     * @return [e1.a_2] containing [StorageCommandError] on failure or [Unit] on success.
     */
    override fun openStorage(id: String): e1.a_2<StorageCommandError, Unit> = try {
        // Success is returned only when this call completes without throwing.
        motorcycleCommandsApi.openStorage(id)
        e1.b_2.b(Unit)
    } catch (e: Throwable) {
        // The thrown value is converted first, so the when below matches converted error types,
        // not raw exceptions.
        val error = e1.h_2.a(e)
        // Validation and timeout get dedicated values; every other error is wrapped in Unexpected
        // so its cause is kept. Nothing is logged here.
        e1.b_2.a(
            when (error) {
                is ValidationError -> StorageCommandError.Validation
                is TimeoutError -> StorageCommandError.Timeout
                else -> StorageCommandError.Unexpected(error)
            }
        )
    }
}
