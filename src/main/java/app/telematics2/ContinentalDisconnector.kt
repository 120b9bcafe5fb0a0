package app.telematics2

import seat.code.android.core.telematics.continental.ContinentalClient
import seat.code.android.core.telematics.continental.delegate.ContinentalClientDisconnectError

/**
 * Wraps client disconnect; a failure comes back as ContinentalClientDisconnectError rather than a
 * thrown exception.
 */
class ContinentalDisconnector(private val client: ContinentalClient) {
    suspend fun disconnect(): e1.a_2<ContinentalClientDisconnectError, Unit> {
        return client.disconnect()
    }
}
