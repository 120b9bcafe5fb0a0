package seat.code.android.core.telematics.continental.data.datasource

import e1.a_2
import e1.b_2

import seat.code.android.core.telematics.continental.api.session.SessionApi
import seat.code.android.core.telematics.continental.domain.model.DeviceData
import seat.code.android.core.telematics.continental.domain.model.RequestSessionTokenError

class SessionApiDataSource(private val api: SessionApi) : SessionDataSource {
    override fun requestToken(request: String): a_2<RequestSessionTokenError, DeviceData> {
        return try {
            // Exceptions thrown here are caught below and never propagate to callers.
            val result = api.requestToken(request)
            b_2.b(DeviceData(result.id, result.token))
        } catch (e: Exception) {
            // Any exception from the call, not only network failures, is reported as NetworkError.
            b_2.a(RequestSessionTokenError.NetworkError)
        }
    }
}
