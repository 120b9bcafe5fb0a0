/*
 * Exposes the repository's refreshUserServices call as a single use-case method.
 */
package app.session.usecase

import app.repository2.UserServiceRepository

class ClearServicesUseCase(private val repository: UserServiceRepository) {
    fun refresh() = repository.refreshUserServices()
}
