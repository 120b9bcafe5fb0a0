/*
 * Suspending wrapper that asks ContinentalClient to finish and returns its Result, with
 * ContinentalClientFinalizeError on failure and Unit on success.
 */
package app.telematics2

import result.Result
import seat.code.android.core.telematics.continental.ContinentalClient
import seat.code.android.core.telematics.continental.delegate.ContinentalClientFinalizeError

class ContinentalFinisher(private val client: ContinentalClient) {
    suspend fun finish(): Result<ContinentalClientFinalizeError, Unit> {
        return client.finish()
    }
}
