package seat.code.android.core.telematics.continental.delegate

/**
 * Represents errors that can occur during the disconnection from the Continental client to a Virtual Key
 * aka. the connection with the Vehicle.
 *
 * @param message A detailed error message describing the disconnection failure.
 * @param error The underlying exception that caused the disconnection to fail.
 */
sealed class ContinentalClientDisconnectError(
    val message: String,
    val error: Throwable? = null
) {
    /**
     * An error that occurred while attempting to disconnect from a Vehicle.
     *
     * @param error The underlying exception that caused the disconnection to fail.
     */
    class ErrorDisconnectingFromVehicle(
        error: Throwable
    ) : ContinentalClientDisconnectError("Error disconnecting from the vehicle.", error)
}
