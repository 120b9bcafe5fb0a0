/*
 * Read-only counterpart of the repository, supplying a RemoteAppConfiguration or a
 * RemoteAppConfigurationKind failure.
 */
package app.config5

import app.remoteconfig.RemoteAppConfiguration
import app.remoteconfig.RemoteAppConfigurationKind
import result.Result
interface AppConfigurationSource {

    fun getAppConfiguration(): Result<RemoteAppConfigurationKind, RemoteAppConfiguration>
}
