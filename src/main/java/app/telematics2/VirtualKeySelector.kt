/*
 * Asks the ContinentalClient to select the given VirtualKey and returns its Result, which carries
 * a VirtualKey on success or ContinentalClientSelectVirtualKeyError on failure.
 */
package app.telematics2

import result.Result
import app.virtualkey.VirtualKey
import seat.code.android.core.telematics.continental.ContinentalClient
import seat.code.android.core.telematics.continental.delegate.ContinentalClientSelectVirtualKeyError

class VirtualKeySelector(private val client: ContinentalClient) {
    suspend fun selectVirtualKey(virtualKey: VirtualKey): Result<ContinentalClientSelectVirtualKeyError, VirtualKey> {
        return client.selectVirtualKey(virtualKey)
    }
}
