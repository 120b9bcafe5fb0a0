/*
 * Declares the failures a Continental client initialization can report, each with a fixed,
 * readable message. The four classes wrap the Throwable that caused them, while the three
 * singleton objects have no cause, so their error stays null.
 */
package seat.code.android.core.telematics.continental.delegate

/**
 * Sealed so a when over these errors can be exhaustive; the message is always set by the subclass,
 * never by the caller.
 */
sealed class ContinentalClientInitializeError(val message: String, val error: Throwable? = null) {
    class InitializeConfigurationError(error: Throwable): ContinentalClientInitializeError(message = "Error initializing Continental client configuration.", error = error)
    class InitializeClientError(error: Throwable): ContinentalClientInitializeError(message = "Error initializing Continental client.", error = error)
    class CreatingSessionTokenError(error: Throwable): ContinentalClientInitializeError(message = "Error generating session request token on Continental client.", error = error)
    class OpenSessionError(error: Throwable): ContinentalClientInitializeError(message = "Error opening session on Continental client.", error = error)
    object NonValidSessionError: ContinentalClientInitializeError(message = "Non valid session on Continental client.")
    object RequestingSessionTokenError: ContinentalClientInitializeError(message = "Error getting session response token on Continental client.")
    object ClientAlreadyInitializedError: ContinentalClientInitializeError(message = "Continental client is already initialized.")
}
