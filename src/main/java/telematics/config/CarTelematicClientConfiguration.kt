package telematics.config

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import retrofit2.Retrofit
import seat.code.android.core.telematics.continental.domain.model.ContinentalClientConfiguration

/**
 * timeoutInSeconds defaults to 10. Each instance gets its own main and background scopes, built
 * with the same calls but different dispatchers (Main and Default); retrofit and debugModeEnabled
 * have no default and must always be passed.
 */
internal data class CarTelematicClientConfiguration(
    override val timeoutInSeconds: Int = 10,
    override val mainScope: CoroutineScope = CoroutineScope(SupervisorJob(null) + Dispatchers.Main),
    override val backgroundScope: CoroutineScope = CoroutineScope(SupervisorJob(null) + Dispatchers.Default),
    override val retrofit: Retrofit,
    override val debugModeEnabled: Boolean,
) : ContinentalClientConfiguration
