package seat.code.android.core.telematics.continental.delegate

/**
 * A [sealed class] that represents the errors that can occur during the connection to a Virtual Key
 * aka. the connection with the Vehicle.
 *
 * @param message A detailed error message describing the connection failure.
 * @param error The underlying exception that caused the connection to fail.
 */
sealed class ContinentalClientConnectError(
    val message: String,
    val error: Throwable? = null
) {
    /**
     * An error that occurred while attempting to connect to a Vehicle.
     *
     * @param message A detailed error message describing the connection failure.
     * @param error The underlying exception that caused the connection to fail.
     */
    class ErrorConnectingToVehicle(
        message: String,
        error: Throwable
    ) : ContinentalClientConnectError(message, error)
}
