package app.session.usecase

import app.marker.GetServiceError
import app.repository2.UserServiceRepository
import arrow.core.Either

class GetUserServiceUseCase(
    private val repository: UserServiceRepository,
) {

    /**
     * Selecting a service yields Unit on success; the selected value arrives through the observe
     * streams.
     */
    fun getService(userServiceId: String): Either<GetServiceError, Unit> {
        return repository.selectUserService(userServiceId)
    }

}
