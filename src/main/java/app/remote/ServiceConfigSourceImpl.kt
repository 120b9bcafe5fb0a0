/*
 * Loads a service configuration from ServiceApi and maps it to UserService.
 */
package app.remote

import app.account.UserService
import app.marker.UserServiceError
import arrow.core.Either
import seat.code.galnotec.api.service.ServiceApi
import service.mapper.toService

internal class ServiceConfigSourceImpl(private val serviceApi: ServiceApi) : ServiceConfigSource {
    /**
     * Every caught exception, whatever its cause, becomes the single UserServiceError.Failed
     * value.
     */
    override fun getServiceConfiguration(id: String): Either<UserServiceError, UserService> =
        Either.catch({ UserServiceError.Failed }) {
            serviceApi.getServiceConfiguration(id).toService()
        }
}
