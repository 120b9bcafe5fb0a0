/*
 * Exposes the repository's observation of the selected user service.
 */
package app.session.usecase

import app.repository2.UserServiceRepository

class ObserveSessionUseCase2(
    private val repository: UserServiceRepository
) {
    fun observe() = repository.observeSelectedUserService()
}
