/*
 * Suspends while the ContinentalClient fetches its virtual keys, returning the list on success or
 * ContinentalClientGetVirtualKeysError on failure, unchanged.
 */
package app.telematics2

import result.Result
import app.virtualkey.VirtualKey
import seat.code.android.core.telematics.continental.ContinentalClient
import seat.code.android.core.telematics.continental.delegate.ContinentalClientGetVirtualKeysError

class VirtualKeysLoader(private val client: ContinentalClient) {
    suspend fun loadVirtualKeys(): Result<ContinentalClientGetVirtualKeysError, List<VirtualKey>> {
        return client.getVirtualKeys()
    }
}
