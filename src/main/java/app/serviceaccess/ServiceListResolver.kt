package app.serviceaccess

import app.config.ConfigurationRepository
import app.config.ServiceConfigurationRepository
import result.Result
import result.ResultFactory
import result.map
import result.zip
import profile.verification.SelfieState
import profile.verification.DocumentType

/**
 * Class used to resolve which document types required by a service configuration are missing from the user profile.
 *
 * @property configurationRepository an instance of [ServiceConfigurationRepository] that provides access to the serviceConfiguration retrieved from the serviceConfiguration repository.
 * @property getProfileRepository an instance of [ConfigurationRepository] that provides access to the user profile details retrieved from the profile repository.
 */
class ServiceListResolver(
    private val configurationRepository: ServiceConfigurationRepository,
    private val getProfileRepository: ConfigurationRepository
) {
    /**
     * Resolves the document types required by the service configuration that the user profile does not contain.
     *
     * @return a [Result] with the missing [DocumentType]s, or [SelfieState.Captured] if loading the service configuration or the user profile fails.
     */
    fun resolveServiceList(): Result<SelfieState, List<DocumentType>> {
        // The result is only computed when both loads succeed; otherwise it becomes
        // SelfieState.Captured.
        return ResultFactory.zip(
            configurationRepository.getServiceConfiguration(),
            getProfileRepository.loadConfiguration()
        ) { serviceConfiguration, profile ->
            val profileDocumentTypes = profile.documents.map { it.type }
            // Keeps the configuration's order and duplicates; e.g. required [A, B, C] with profile
            // [B] gives [A, C]. A null list gives an empty result, meaning nothing is missing.
            return@zip serviceConfiguration.documents?.filter { !profileDocumentTypes.contains(it) } ?: emptyList()
        }.map(
            onSuccess = { it },
            onFailure = { SelfieState.Captured }
        )
    }
}
