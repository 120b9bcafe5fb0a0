/*
 * Selects the user service with the given id through the repository and passes its Result back
 * unchanged.
 */
package app.session.usecase

import app.marker.UserServiceError
import app.repository2.UserServiceRepository
import result.Result

class GetUserServiceUseCase(
    private val repository: UserServiceRepository,
) {

    fun getService(userServiceId: String): Result<UserServiceError, Unit> {
        return repository.selectUserService(userServiceId)
    }

}
