/*
 * Initializes the ContinentalClient with the configuration given at construction, so every call
 * passes that same configuration, and returns the client's Result unchanged, with
 * ContinentalClientInitializeError on failure and Unit on success.
 */
package app.telematics2

import result.Result
import seat.code.android.core.telematics.continental.ContinentalClient
import seat.code.android.core.telematics.continental.delegate.ContinentalClientInitializeError
import seat.code.android.core.telematics.continental.domain.model.ContinentalClientConfiguration

class ContinentalInitializer(
    private val client: ContinentalClient,
    private val configuration: ContinentalClientConfiguration
) {
    suspend fun initialize(): Result<ContinentalClientInitializeError, Unit> {
        return client.initialize(configuration)
    }
}
