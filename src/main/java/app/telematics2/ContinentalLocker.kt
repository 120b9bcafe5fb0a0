/*
 * Suspending wrapper that sends a lock command through ContinentalClient, returning
 * ContinentalClientCommandError on failure or Unit on success.
 */
package app.telematics2

import result.Result
import seat.code.android.core.telematics.continental.ContinentalClient
import seat.code.android.core.telematics.continental.delegate.ContinentalClientCommandError

class ContinentalLocker(private val client: ContinentalClient) {
    suspend fun lock(): Result<ContinentalClientCommandError, Unit> {
        return client.lock()
    }
}
