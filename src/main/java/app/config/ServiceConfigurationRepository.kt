/*
 * Contract for fetching the ServiceConfiguration, with VerificationState describing any failure.
 */
package app.config

import result.Result
import profile.verification.ServiceConfiguration
import profile.verification.VerificationState

interface ServiceConfigurationRepository {

    fun getServiceConfiguration(): Result<VerificationState, ServiceConfiguration>
}
