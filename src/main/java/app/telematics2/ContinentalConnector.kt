/*
 * Suspending wrapper that asks ContinentalClient to connect and returns its Result, with
 * ContinentalClientConnectError on failure and Unit on success.
 */
package app.telematics2

import result.Result
import seat.code.android.core.telematics.continental.ContinentalClient
import seat.code.android.core.telematics.continental.delegate.ContinentalClientConnectError

class ContinentalConnector(private val client: ContinentalClient) {
    suspend fun connect(): Result<ContinentalClientConnectError, Unit> {
        return client.connect()
    }
}
