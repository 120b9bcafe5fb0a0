package seat.code.android.core.telematics.continental.delegate

import app.inject.InjectionTarget
import logging.Logger
import result.Result
import result.failure
import result.success
import seat.code.android.core.telematics.continental.ContinentalClient
import seat.code.android.core.telematics.continental.extension.await
import app.virtualkey.VehicleCommand
import app.virtualkey.VirtualKeyError

/**
 * Unlike key selection, sending a command never changes the client connection state.
 */
internal class SendContinentalClientCommandDelegate(
    private val continentalClient: ContinentalClient,
    private val kaas: InjectionTarget
) : ContinentalClient by continentalClient {

    suspend fun execute(
        command: VehicleCommand
    ): Result<ContinentalClientCommandError, Unit> = sendCommand(command)

    private suspend fun sendCommand(
        command: VehicleCommand
    ): Result<ContinentalClientCommandError, Unit> = await {
        Logger.d("CONTINENTAL -> SENDING Command '$command'")
        // Blocks until the key service answers; any thrown error becomes a failure
        val result = try {
            success(kaas.sendCommand(command).get())
        } catch (e: Throwable) {
            failure(e)
        }
        when (result) {
            is Result.Success -> {
                val virtualKeyError = result.value
                // A call that returns is not yet a success: any code other than SUCCESSFUL becomes
                // a failure, with a placeholder cause and the code's name and description as the
                // reason.
                if (virtualKeyError == VirtualKeyError.SUCCESSFUL) success(Unit)
                else failure(
                    ContinentalClientCommandError.ErrorSendingCommandToVehicle(
                        command = command,
                        error = RuntimeException("ERROR_UNKNOWN"),
                        reason = "${virtualKeyError.name} ${virtualKeyError.description}"
                    )
                )
            }
            is Result.Failure -> {
                val throwable = result.error
                // The reason is built from the wrapped cause; without one it reads "UNKNOWN
                // UNKNOWN".
                failure(
                    ContinentalClientCommandError.ErrorSendingCommandToVehicle(
                        command = command,
                        error = throwable,
                        reason = "${throwable.cause?.javaClass?.simpleName ?: "UNKNOWN"} ${throwable.cause?.message ?: "UNKNOWN"}"
                    )
                )
            }
        }
    }
}
