package app.telematics2

import app.virtualkey.VirtualKey
import seat.code.android.core.telematics.continental.ContinentalClient
import seat.code.android.core.telematics.continental.delegate.ContinentalClientGetVirtualKeysError

class VirtualKeysLoader(private val client: ContinentalClient) {
    /**
     * Fetches virtual keys from the client; failures arrive as
     * ContinentalClientGetVirtualKeysError instead of an exception.
     */
    suspend fun loadVirtualKeys(): e1.a_2<ContinentalClientGetVirtualKeysError, List<VirtualKey>> {
        return client.getVirtualKeys()
    }
}
