/*
 * Errors from fetching virtual keys: either none were found, or retrieval failed with an
 * underlying cause.
 */
package seat.code.android.core.telematics.continental.delegate

sealed class ContinentalClientGetVirtualKeysError(
    val message: String,
    val error: Throwable? = null
) {
    object NoVirtualKeysFound : ContinentalClientGetVirtualKeysError(
        message = "No virtual keys found."
    )
    /**
     * Prefixes the given text, so "timeout" becomes "Error getting virtual keys: timeout".
     */
    class ErrorGettingVehicleKey(
        message: String,
        error: Throwable
    ) : ContinentalClientGetVirtualKeysError(
        message = "Error getting virtual keys: $message",
        error = error
    )
}
