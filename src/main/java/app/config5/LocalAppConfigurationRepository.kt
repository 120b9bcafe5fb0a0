/*
 * Keeps the app configuration in OfflinePreferences, converting it to the persisted form on save
 * and back to the domain form on read. Both methods catch every Throwable and turn it into a
 * failure Result, so callers branch on the kind and not on exceptions.
 */
package app.config5

import app.configuration.mapping.toDomain
import app.configuration.mapping.toPersisted
import app.preferences2.OfflinePreferences
import app.remoteconfig.RemoteAppConfiguration
import app.remoteconfig.RemoteAppConfigurationKind
import result.Result
import result.failure
import result.log
import result.ofNullable
import result.success
class LocalAppConfigurationRepository(private val offlinePreferences: OfflinePreferences) :
    AppConfigurationRepository {

    override fun saveAppConfiguration(remoteAppConfiguration: RemoteAppConfiguration): Result<RemoteAppConfigurationKind, Unit> =
        try {
            offlinePreferences.setAppConfiguration(
                remoteAppConfiguration.toPersisted())
            success(Unit)
        } catch (error: Throwable) {
            error.log()
            failure(RemoteAppConfigurationKind.LoadedKind)
        }

    override fun getAppConfiguration(): Result<RemoteAppConfigurationKind, RemoteAppConfiguration> =
        try {
            // When nothing is stored, the chain yields null and ofNullable is given LoadingKind
            // for that case. A read or mapping exception instead gives FailedKind, and unlike save
            // it is not logged.
            offlinePreferences.getAppConfiguration()?.let {
                it.toDomain()
            }.ofNullable(RemoteAppConfigurationKind.LoadingKind)
        } catch (error: Throwable) {
            failure(RemoteAppConfigurationKind.FailedKind)
        }
}
