package app.repository2

import app.account.UserService
import app.marker.UserServiceError
import result.Result
import kotlinx.coroutines.flow.StateFlow

/**
 * Both flows are StateFlows, so new collectors get the latest selection and list at once.
 */
interface UserServiceRepository {
    fun observeSelectedUserService(): StateFlow<UserService?>
    fun observeUserServices(): StateFlow<List<UserService>>

    /**
     * Seleziona un servizio utente. NON valida se l'utente ha accesso al servizio.
     */
    fun selectUserService(userServiceId: String): Result<UserServiceError, Unit>
    /**
     * Returns nothing; a failed refresh keeps the previous list and selection.
     */
    fun refreshUserServices()
    fun clearSelection()
}
