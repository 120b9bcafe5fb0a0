/*
 * Fetches the ServiceConfiguration from the injected ServiceConfigurationProvider and rewraps its
 * outcome with fold into a ResultFactory failure or success. The provider alone decides what
 * fails.
 */
package app.config

import app.remote.api.ServiceConfigurationProvider
import result.Result
import result.ResultFactory
import profile.verification.ServiceConfiguration
import profile.verification.VerificationState

class ServiceConfigurationRepositoryImpl(private val configurationDataSource: ServiceConfigurationProvider) : ServiceConfigurationRepository {

    override fun getServiceConfiguration(): Result<VerificationState, ServiceConfiguration> {
        return configurationDataSource.getServiceConfiguration().fold({ ResultFactory.failure(it) }, { ResultFactory.success(it) })
    }
}
