/*
 * Exposes the repository's observation of the user services list.
 */
package app.session.usecase

import app.repository2.UserServiceRepository

class ObserveUserServicesUseCase(
    private val repository: UserServiceRepository
) {
    fun observe() = repository.observeUserServices()
}
