/*
 * Supplies the service configuration, with a VerificationState as the Left value.
 */
package app.remote.api

import arrow.core.Either
import profile.verification.ServiceConfiguration
import profile.verification.VerificationState

interface ServiceConfigurationProvider {
    fun getServiceConfiguration(): Either<VerificationState, ServiceConfiguration>
}
