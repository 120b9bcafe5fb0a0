/*
 * Declares storage for the device id, where a read fails with DeviceIdError and removing or saving
 * reports any Throwable.
 */
package seat.code.android.core.telematics.continental.local.device

import result.Result

import seat.code.android.core.telematics.continental.domain.model.FinishSessionError

interface DeviceLocal {
    fun getDeviceId(): Result<FinishSessionError.DeviceIdError, String>
    fun removeDeviceId(): Result<Throwable, Unit>
    fun saveDeviceId(deviceId: String): Result<Throwable, Unit>
}
