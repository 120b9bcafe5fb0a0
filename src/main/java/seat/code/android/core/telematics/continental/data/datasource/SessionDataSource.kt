package seat.code.android.core.telematics.continental.data.datasource

import e1.a_2

import seat.code.android.core.telematics.continental.domain.model.DeviceData
import seat.code.android.core.telematics.continental.domain.model.RequestSessionTokenError

/**
 * Implementations report failures through the returned value instead of throwing.
 */
interface SessionDataSource {
    fun requestToken(request: String): a_2<RequestSessionTokenError, DeviceData>
}
