package seat.code.android.core.telematics.continental.data.repository

import e1.a_2

import seat.code.android.core.telematics.continental.domain.model.DeviceData
import seat.code.android.core.telematics.continental.domain.model.RequestSessionTokenError

/**
 * Errors come back as RequestSessionTokenError values rather than exceptions.
 */
interface SessionRepository {
    fun requestToken(request: String): a_2<RequestSessionTokenError, DeviceData>
}
