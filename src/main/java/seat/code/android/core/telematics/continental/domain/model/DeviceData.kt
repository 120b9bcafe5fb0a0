/*
 * Holds a device identifier together with its token; as a plain class, two instances compare by
 * reference.
 */
package seat.code.android.core.telematics.continental.domain.model

class DeviceData(
    val deviceId: String,
    val token: String,
)
