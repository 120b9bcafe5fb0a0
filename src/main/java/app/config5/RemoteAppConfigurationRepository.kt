/*
 * Fetches the app configuration from AppConfigurationApi and maps it to the domain model. Any
 * throwable from the call or the mapping is logged twice, through log() and Logger.e, and reported
 * as an EmptyKind failure.
 */
package app.config5

import app.configuration.mapping.toDomain
import logging.Logger
import app.remoteconfig.RemoteAppConfiguration
import app.remoteconfig.RemoteAppConfigurationKind
import result.Result
import result.failure
import result.log
import result.success
import seat.code.galnotec.api.appconfiguration.AppConfigurationApi

class RemoteAppConfigurationRepository(private val appConfigurationApi: AppConfigurationApi) :
    AppConfigurationSource {

    override fun getAppConfiguration(): Result<RemoteAppConfigurationKind, RemoteAppConfiguration> =
        try {
            success(appConfigurationApi.getAppConfiguration().toDomain())
        } catch (throwable: Throwable) {
            val error = throwable.log()
            Logger.e("Error getting RemoteAppConfiguration from API: $error")
            failure(RemoteAppConfigurationKind.EmptyKind)
        }
}
