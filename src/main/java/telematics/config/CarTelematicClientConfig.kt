package telematics.config

import retrofit2.Retrofit
import seat.code.android.core.telematics.continental.domain.model.ContinentalClientConfiguration

/**
 * The car-telematics client configuration the app builds from its DI graph. Besides the client
 * settings, which take the defaults of [CarTelematicClientConfiguration], it carries the device's
 * push (GCM) token.
 */
class CarTelematicClientConfig(
    val gcmDeviceToken: String,
    retrofit: Retrofit,
    debugMode: Boolean,
) : ContinentalClientConfiguration by CarTelematicClientConfiguration(
    retrofit = retrofit,
    debugModeEnabled = debugMode,
)
