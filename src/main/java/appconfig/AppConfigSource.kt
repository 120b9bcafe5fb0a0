/*
 * Contract for refreshing the app configuration and reading the stored copy; both methods report
 * failures as a RemoteAppConfigurationKind.
 */
package appconfig

import app.remoteconfig.RemoteAppConfiguration
import app.remoteconfig.RemoteAppConfigurationKind
import result.Result

interface AppConfigSource {
    /**
     * Fetch app configuration
     */

    fun fetchAppConfiguration(): Result<RemoteAppConfigurationKind, Unit>


    /**
     * Fetch locally cached app configuration
     */

    fun getCachedAppConfiguration(): Result<RemoteAppConfigurationKind, RemoteAppConfiguration>
}
