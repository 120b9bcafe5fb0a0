/*
 * Suspending wrapper that starts a ContinentalClient scan, returning ContinentalClientScanError on
 * failure or Unit on success, unchanged.
 */
package app.telematics2

import result.Result
import seat.code.android.core.telematics.continental.ContinentalClient
import seat.code.android.core.telematics.continental.delegate.ContinentalClientScanError

class ContinentalScanner(private val client: ContinentalClient) {
    suspend fun scan(): Result<ContinentalClientScanError, Unit> {
        return client.scan()
    }
}
