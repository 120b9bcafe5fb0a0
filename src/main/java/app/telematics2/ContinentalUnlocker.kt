/*
 * Suspending wrapper that sends an unlock command through ContinentalClient, returning
 * ContinentalClientCommandError on failure or Unit on success, unchanged.
 */
package app.telematics2

import result.Result
import seat.code.android.core.telematics.continental.ContinentalClient
import seat.code.android.core.telematics.continental.delegate.ContinentalClientCommandError

class ContinentalUnlocker(private val client: ContinentalClient) {
    suspend fun unlock(): Result<ContinentalClientCommandError, Unit> {
        return client.unlock()
    }
}
