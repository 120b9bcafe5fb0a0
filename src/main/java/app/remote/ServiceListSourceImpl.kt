/*
 * Lists auth services from AuthApi, mapping the response to UserService objects and exceptions to
 * AuthServicesError.
 */
package app.remote

import app.account.UserService
import app.error2.NetworkError
import app.marker.AuthServicesError
import arrow.core.Either
import seat.code.galnotec.api.auth.AuthApi
import service.mapper.toAuthServices

internal class ServiceListSourceImpl(private val authApi: AuthApi) : ServiceListSource {
    /**
     * A NetworkError becomes AuthServicesError.Network; every other caught exception becomes
     * AuthServicesError.Other.
     */
    override fun getAuthServices(): Either<AuthServicesError, List<UserService>> =
        Either.catch({ error ->
            if (error is NetworkError) AuthServicesError.Network
            else AuthServicesError.Other
        }) {
            authApi.getAuthServices().toAuthServices()
        }
}
