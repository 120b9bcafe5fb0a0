/*
 * Suspending wrapper that asks ContinentalClient to disconnect and returns its Result, with
 * ContinentalClientDisconnectError on failure and Unit on success.
 */
package app.telematics2

import result.Result
import seat.code.android.core.telematics.continental.ContinentalClient
import seat.code.android.core.telematics.continental.delegate.ContinentalClientDisconnectError

class ContinentalDisconnector(private val client: ContinentalClient) {
    suspend fun disconnect(): Result<ContinentalClientDisconnectError, Unit> {
        return client.disconnect()
    }
}
