/*
 * Declares what a host must supply to the client: the HTTP setup, coroutine scopes for background
 * and main work, a timeout and a debug switch.
 */
package seat.code.android.core.telematics.continental.domain.model

import kotlinx.coroutines.CoroutineScope
import retrofit2.Retrofit

interface ContinentalClientConfiguration {
    val retrofit: Retrofit
    val backgroundScope: CoroutineScope
    val mainScope: CoroutineScope
    val timeoutInSeconds: Int
    val debugModeEnabled: Boolean
}
