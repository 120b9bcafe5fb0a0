/*
 * Repository contract for requesting a session token, returning device data or a
 * RequestSessionTokenError inside a Result.
 */
package seat.code.android.core.telematics.continental.data.repository

import result.Result

import seat.code.android.core.telematics.continental.domain.model.DeviceData
import seat.code.android.core.telematics.continental.domain.model.RequestSessionTokenError

interface SessionRepository {
    fun requestToken(request: String): Result<RequestSessionTokenError, DeviceData>
}
