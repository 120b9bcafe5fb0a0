/*
 * Declares listing the available auth services, failing with AuthServicesError.
 */
package app.remote

import app.account.UserService
import app.marker.AuthServicesError
import arrow.core.Either

interface ServiceListSource {
    fun getAuthServices(): Either<AuthServicesError, List<UserService>>
}
