/*
 * Declares loading a service configuration by id, failing with UserServiceError.
 */
package app.remote

import app.account.UserService
import app.marker.UserServiceError
import arrow.core.Either

interface ServiceConfigSource {
    fun getServiceConfiguration(id: String): Either<UserServiceError, UserService>
}
