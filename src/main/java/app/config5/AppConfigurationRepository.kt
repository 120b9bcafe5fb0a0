/*
 * Stores and reads back a RemoteAppConfiguration, with each call reporting failure as a
 * RemoteAppConfigurationKind in its Result.
 */
package app.config5

import app.remoteconfig.RemoteAppConfiguration
import app.remoteconfig.RemoteAppConfigurationKind
import result.Result
interface AppConfigurationRepository {

    fun saveAppConfiguration(remoteAppConfiguration: RemoteAppConfiguration): Result<RemoteAppConfigurationKind, Unit>

    fun getAppConfiguration(): Result<RemoteAppConfigurationKind, RemoteAppConfiguration>
}
