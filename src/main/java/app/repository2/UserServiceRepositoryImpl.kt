/*
 * Holds the user-service list and the selected service in two state flows seeded from
 * SessionStorage, and each update writes storage before the flow. refreshUserServices fetches the
 * list, re-selects a service through selectUserService, and saves and publishes the list only if
 * that selection succeeds. selectUserService loads the service configuration and accepts it only
 * for REALTIME or SCHEDULED timing.
 */
package app.repository2

import app.account.TimingType
import app.account.UserService
import app.account.findDefaultService
import logging.Logger
import mapping.toService
import mapping.toServiceList
import mapping.toStorage
import mapping.toStorageList
import app.marker.UserServiceError
import app.preferences2.SessionStorage
import app.remote.ServiceConfigSource
import app.remote.ServiceListSource
import result.Result
import result.ResultFactory
import result.failure
import result.success
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow

/**
 * When omitted, the default flows read storage during construction, using the sessionPreferences
 * parameter declared before them.
 */
class UserServiceRepositoryImpl(
    private val authServicesDataSource: ServiceListSource,
    private val serviceDataSource: ServiceConfigSource,
    private val sessionPreferences: SessionStorage,
    private val selectedUserServiceMutableStateFlow: MutableStateFlow<UserService?> = MutableStateFlow(
        value = sessionPreferences.getSelectedUserService()?.toService()
    ),
    private val userServicesMutableStateFlow: MutableStateFlow<List<UserService>> = MutableStateFlow(
        value = sessionPreferences.getUserServices()?.toServiceList()
            ?: listOf()
    ),
) : UserServiceRepository {

    /**
     * Matches by id. Example: with ids [a, b], stored b reselects b, which refetches its
     * configuration. Stored c falls to the default service, or to Success with the selection
     * unchanged if there is none.
     */
    private fun selectServiceOrFirst(
        services: List<UserService>,
        selectedService: UserService
    ): Result<UserServiceError, Unit> {
        return if (selectedService.id in services.map { it.id })
            selectUserService(selectedService.id)
        else {
            services.findDefaultService()?.let { selectUserService(it.id) }
                ?: ResultFactory.success(Unit)
        }
    }

    private fun selectServiceFromStorage(
        services: List<UserService>,
    ): Result<UserServiceError, Unit> {
        // With nothing stored, the default service is chosen, and when there is none the result is
        // Success and no selection is made.
        return run {
            sessionPreferences.getSelectedUserService()
                ?.let { it.toService().let { selectServiceOrFirst(services, it) } }
                ?: run {
                    services.findDefaultService()?.let { selectUserService(it.id) }
                        ?: ResultFactory.success(Unit)
                }
        }
    }

    /**
     * Seleziona un servizio utente. NON valida se l'utente ha accesso al servizio.
     */
    override fun selectUserService(
        userServiceId: String
    ): Result<UserServiceError, Unit> {
        val result = serviceDataSource.getServiceConfiguration(userServiceId).fold({ failure(it) }, { success(it) })
        return when (result) {
            is Result.Failure -> ResultFactory.failure(result.error)
            is Result.Success -> {
                val userService = result.value
                // Verifica che il servizio non sia UNKNOWN
                when (userService.timingType) {
                    // Leaves both the stored and the current selection unchanged.
                    TimingType.UNKNOWN -> {
                        // Servizio non valido
                        ResultFactory.failure(UserServiceError.InvalidService)
                    }

                    TimingType.REALTIME,
                    TimingType.SCHEDULED -> {
                        // Storage is written before the flow, so a later construction seeds the
                        // same selection.
                        sessionPreferences.saveSelectedUserService(
                            userService.toStorage()
                        )
                        selectedUserServiceMutableStateFlow.value = userService
                        ResultFactory.success(Unit)
                    }
                }
            }
        }
    }

    override fun refreshUserServices() {

        // On failure only a warning is logged and both flows keep their values.
        val result = authServicesDataSource.getAuthServices().fold({ failure(it) }, { success(it) })
        when (result) {
            is Result.Failure -> {
                Logger.warn("User services not refreshed. Error: ${result.error}")
            }

            is Result.Success -> {
                val services = result.value
                val result = selectServiceFromStorage(
                    services = services,
                )
                // If selection fails, for example because the config fetch fails or the chosen
                // service is UNKNOWN, the fetched list is neither saved nor published.
                when (result) {
                    is Result.Failure -> {
                        Logger.warn("User services not refreshed. Error: ${result.error}")
                    }

                    is Result.Success -> {
                        sessionPreferences.saveUserServices(
                            services.toStorageList()
                        )
                        userServicesMutableStateFlow.value = services
                    }
                }
            }
        }
    }

    /**
     * Clears only the selection and keeps the service list.
     */
    override fun clearSelection() {
        sessionPreferences.clearSelectedUserService()
        selectedUserServiceMutableStateFlow.value = null
    }

    /**
     * asStateFlow gives observers a read-only view.
     */
    override fun observeSelectedUserService(): StateFlow<UserService?> =
        selectedUserServiceMutableStateFlow.asStateFlow()

    override fun observeUserServices(): StateFlow<List<UserService>> = userServicesMutableStateFlow.asStateFlow()
}
