package app.remote

import app.account.UserService
import app.marker.ServiceConfigurationError
import arrow.core.Either
import seat.code.galnotec.api.service.ServiceApi
import service.mapper.toService

internal class ServiceConfigSourceImpl(private val serviceApi: ServiceApi) : ServiceConfigSource {
    override fun getServiceConfiguration(id: String): Either<ServiceConfigurationError, UserService> =
        Either.catch({ ServiceConfigurationError.Failed }) {
            serviceApi.getServiceConfiguration(id).let(::toService)
        }
}
