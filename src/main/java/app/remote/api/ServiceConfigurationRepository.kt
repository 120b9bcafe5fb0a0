/*
 * Loads the service configuration from AppConfigurationApi and converts it with
 * toServiceConfiguration, returning a Right when both succeed.
 */
package app.remote.api

import arrow.core.Either
import profile.verification.ServiceConfiguration
import profile.verification.toServiceConfiguration
import profile.verification.VerificationState
import seat.code.galnotec.api.appconfiguration.AppConfigurationApi

class ServiceConfigurationRepository(
    private val appConfigurationApi: AppConfigurationApi
) : ServiceConfigurationProvider {

    override fun getServiceConfiguration(): Either<VerificationState, ServiceConfiguration> {
        // An exception from the call or the conversion becomes Left(VerificationState.Idle), so
        // callers get Idle instead of an error.
        return Either.catch(
            { VerificationState.Idle }
        ) {
            appConfigurationApi.getServiceConfiguration().toServiceConfiguration()
        }
    }
}
