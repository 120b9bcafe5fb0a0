/*
 * Hands out the ContinentalClient's own connection state stream, and as a StateFlow it gives each
 * new collector the current value first.
 */
package app.telematics2

import kotlinx.coroutines.flow.StateFlow
import seat.code.android.core.telematics.continental.ContinentalClient
import seat.code.android.core.telematics.continental.domain.model.ContinentalClientConnectionState

class ConnectionStateStream(private val client: ContinentalClient) {
    fun observeConnectionState(): StateFlow<ContinentalClientConnectionState> {
        return client.connectionStateStream
    }
}
