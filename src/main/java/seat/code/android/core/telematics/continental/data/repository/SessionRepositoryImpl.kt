/*
 * Passes each token request straight to the injected SessionDataSource, with no caching, retries
 * or mapping, and returns its success or error unchanged.
 */
package seat.code.android.core.telematics.continental.data.repository

import result.Result

import seat.code.android.core.telematics.continental.data.datasource.SessionDataSource
import seat.code.android.core.telematics.continental.domain.model.DeviceData
import seat.code.android.core.telematics.continental.domain.model.RequestSessionTokenError

class SessionRepositoryImpl(private val dataSource: SessionDataSource): SessionRepository {
    override fun requestToken(request: String): Result<RequestSessionTokenError, DeviceData> {
        return dataSource.requestToken(request)
    }

}
