package seat.code.android.core.telematics.continental.delegate

/**
 * Represents errors that can occur when finalizing the Continental client configuration.
 *
 * Subclasses include:
 * - [CloseSessionError]: An error occurred while attempting to close a session.
 */
sealed class ContinentalClientFinalizeError(
    val message: String,
    val error: Throwable? = null
) {
    /**
     * An error occurred while attempting to close a session.
     *
     * @param message The error message.
     * @param error The error that occurred.
     */
    class CloseSessionError(
        message: String = "Error finalizing Continental client configuration.",
        error: Throwable? = null
    ) : ContinentalClientFinalizeError(message, error)
}
