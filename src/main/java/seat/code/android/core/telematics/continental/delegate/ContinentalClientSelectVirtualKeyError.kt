/*
 * Single key-selection failure, whose message prefixes the caller's text and which always keeps
 * the causing Throwable.
 */
package seat.code.android.core.telematics.continental.delegate

sealed class ContinentalClientSelectVirtualKeyError(val message: String, val error: Throwable? = null) {
    class ErrorSelectingVehicleKey(message: String, error: Throwable): ContinentalClientSelectVirtualKeyError(message = "Error choosing first virtual key: $message", error = error)

}
