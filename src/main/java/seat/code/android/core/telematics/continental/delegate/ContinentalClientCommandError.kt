package seat.code.android.core.telematics.continental.delegate

import app.virtualkey.VehicleCommand

/**
 * Represents errors that can occur when executing a command on the Continental client.
 *
 * This sealed class hierarchy defines the possible error types that can be returned
 * when a command fails to execute on the vehicle.
 *
 * Subclasses include:
 * - [ErrorSendingCommandToVehicle]: Error sending a command to the vehicle
 */
sealed class ContinentalClientCommandError(
    val message: String,
    val error: Throwable? = null,
    val reason: String?
) {
    /**
     * Command failed to send
     */
    class ErrorSendingCommandToVehicle(
        command: VehicleCommand,
        error: Throwable,
        reason: String
    ) : ContinentalClientCommandError("Error sending command '${command.name}' to the vehicle.", error, reason)
}
