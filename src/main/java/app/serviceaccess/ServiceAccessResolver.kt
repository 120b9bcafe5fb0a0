package app.serviceaccess

import app.config.ConfigurationRepository
import app.config.ServiceConfigurationRepository
import result.Result
import result.ResultFactory
import result.map
import result.zip
import profile.verification.ConsentState
import profile.verification.DocumentStatus
import profile.verification.VerificationResult

/**
 * Class used to resolve the access to a service that has specific service configuration by comparing it with the user profile configuration and determine consent state for that service.
 *
 * @property configurationRepository an instance of [ServiceConfigurationRepository] that provides access to the serviceConfiguration retrieved from the serviceConfiguration repository.
 * @property getProfileRepository an instance of [ConfigurationRepository] that provides access to the user profile details retrieved from the profile repository.
 */
class ServiceAccessResolver(
    private val configurationRepository: ServiceConfigurationRepository,
    private val getProfileRepository: ConfigurationRepository
) {

    /**
     * Resolves the access to the service by comparing the service configuration with the user profile and determining the [VerificationResult].
     *
     * @return a [Result] object that encapsulates the [VerificationResult] if the service configuration and the user profile can be successfully loaded and compared.
     * @return a [Result] object that contains [ConsentState.Accepted] if loading the service configuration or the user profile fails.
     */
    fun resolveAccess(): Result<ConsentState, VerificationResult> {
        // Both loads must succeed for the lambda to run; a failure in either maps to
        // ConsentState.Accepted below instead of a verification result.
        return ResultFactory.zip(
            configurationRepository.getServiceConfiguration(),
            getProfileRepository.loadConfiguration()
        ) {serviceConfiguration, profile ->
            val profileDocumentTypes = profile.documents.map { it.type }
            // A null document list on the configuration counts as requiring nothing, so the
            // comparison with true makes this false and the check passes.
            val hasMissingDocuments = serviceConfiguration.documents?.any { !profileDocumentTypes.contains(it) } == true
            // Missing documents are checked first, so a profile lacking a required type reports
            // Pending even if other required documents are pending.
            if (hasMissingDocuments) return@zip VerificationResult.Pending
            // Only documents whose type the configuration requires are considered; pending
            // documents of other types do not affect the result.
            val buRequiredDocuments = profile.documents.filter { serviceConfiguration.documents?.contains(it.type) == true }
            val hasPendingDocuments = buRequiredDocuments.any { it.status == DocumentStatus.PENDING }
            if (hasPendingDocuments) {
                // A single pending required document is enough to reject, e.g. two required types
                // with one PENDING gives Rejected.
                return@zip VerificationResult.Rejected
            }
            // Reached when every required type is present and none is pending, including when the
            // configuration lists no documents.
            return@zip VerificationResult.Verified
        }.map(
            onSuccess = { it },
            onFailure = { ConsentState.Accepted }
        )
    }
}
