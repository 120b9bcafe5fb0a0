/*
 * Calls the session API for a token and wraps the outcome in a Result, building DeviceData from
 * the response's id and token.
 */
package seat.code.android.core.telematics.continental.data.datasource

import result.Result
import result.ResultFactory

import seat.code.android.core.telematics.continental.api.session.SessionApi
import seat.code.android.core.telematics.continental.domain.model.DeviceData
import seat.code.android.core.telematics.continental.domain.model.RequestSessionTokenError

internal class SessionApiDataSource(private val api: SessionApi) : SessionDataSource {
    override fun requestToken(request: String): Result<RequestSessionTokenError, DeviceData> {
        return try {
            val result = api.requestToken(request)
            ResultFactory.success(DeviceData(result.id, result.token))
        } catch (e: Exception) {
            // Every Exception becomes NetworkError, including failures that are not
            // network-related, such as parsing errors, and the cause is dropped.
            ResultFactory.failure(RequestSessionTokenError.NetworkError)
        }
    }
}
