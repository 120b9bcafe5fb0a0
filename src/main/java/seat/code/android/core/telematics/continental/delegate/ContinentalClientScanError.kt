/*
 * Scan failures: both share one message, so the type alone separates a thrown discovery error from
 * a vehicle not visible.
 */
package seat.code.android.core.telematics.continental.delegate

sealed class ContinentalClientScanError(val message: String, val error: Throwable? = null) {
    class ErrorDiscoveringVehicle(error: Throwable): ContinentalClientScanError(message = "Error discovering the vehicle.", error = error)
    object VehicleNotVisible: ContinentalClientScanError(message = "Error discovering the vehicle.")
}
