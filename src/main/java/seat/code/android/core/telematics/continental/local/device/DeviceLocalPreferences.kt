/*
 * Keeps the device id under one key of TelematicsPreferences and implements DeviceLocal on top of
 * its get and set operators.
 */
package seat.code.android.core.telematics.continental.local.device

import result.Result
import result.flatMap
import result.mapError
import result.success

import seat.code.android.core.telematics.continental.domain.model.FinishSessionError
import seat.code.android.core.telematics.continental.extension.catchErrors
import seat.code.android.core.telematics.continental.local.TelematicsPreferences

class DeviceLocalPreferences(
    private val preferences: TelematicsPreferences
) : DeviceLocal {

    companion object {
        private const val DEVICE_ID = "device_id"
    }

    // A missing id and any read error are both reported as DeviceIdError.
    override fun getDeviceId(): Result<FinishSessionError.DeviceIdError, String> {
        // catchErrors turns a thrown read into a failure, flatMap turns a null value into
        // DeviceIdError, and mapError then replaces whatever failure remains with DeviceIdError.
        return catchErrors { preferences.get<String>(DEVICE_ID) }
            .flatMap { it?.let { Result.Success(it) } ?: Result.Failure(FinishSessionError.DeviceIdError) }
            .mapError { FinishSessionError.DeviceIdError }
    }

    override fun removeDeviceId(): Result<Throwable, Unit> {
        // Removal is done by writing null through the set operator rather than by calling remove.
        preferences.set(DEVICE_ID, null)
        return success(Unit)
    }

    override fun saveDeviceId(deviceId: String): Result<Throwable, Unit> {
        preferences.set(DEVICE_ID, deviceId)
        return success(Unit)
    }
}
