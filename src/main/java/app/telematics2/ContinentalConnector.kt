package app.telematics2

import seat.code.android.core.telematics.continental.ContinentalClient
import seat.code.android.core.telematics.continental.delegate.ContinentalClientConnectError

/**
 * Thin wrapper so callers depend on connecting only, not the whole ContinentalClient.
 */
class ContinentalConnector(private val client: ContinentalClient) {
    suspend fun connect(): e1.a_2<ContinentalClientConnectError, Unit> {
        return client.connect()
    }
}
