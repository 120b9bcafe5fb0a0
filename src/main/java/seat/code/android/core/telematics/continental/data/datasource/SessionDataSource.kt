/*
 * Contract for getting device data for a request string, with failures carried in the Result as
 * RequestSessionTokenError.
 */
package seat.code.android.core.telematics.continental.data.datasource

import result.Result

import seat.code.android.core.telematics.continental.domain.model.DeviceData
import seat.code.android.core.telematics.continental.domain.model.RequestSessionTokenError

interface SessionDataSource {
    fun requestToken(request: String): Result<RequestSessionTokenError, DeviceData>
}
