/*
 * Fetches configuration from a remote source and saves it through a local repository. Reads are
 * served from an in-memory copy that is filled from that repository.
 */
package appconfig

import app.config5.AppConfigurationRepository
import app.config5.AppConfigurationSource
import app.remoteconfig.RemoteAppConfiguration
import app.remoteconfig.RemoteAppConfigurationKind
import result.Result
import result.cached

class AppConfigRepository(
    private val remoteDataSource: AppConfigurationSource,
    private val localDataSource: AppConfigurationRepository
) : AppConfigSource {

    private var cachedConfiguration: RemoteAppConfiguration? = null

    override fun fetchAppConfiguration(): Result<RemoteAppConfigurationKind, Unit> {
        return when (val appConfiguration = remoteDataSource.getAppConfiguration()) {
            is Result.Failure -> appConfiguration
            is Result.Success -> localDataSource.saveAppConfiguration(
                appConfiguration.value.also {
                    // Clearing the memory copy makes the next cached read load again from local
                    // storage, so it picks up the value being saved.
                    cachedConfiguration = null
                }
            )
        }
    }

    override fun getCachedAppConfiguration(): Result<RemoteAppConfigurationKind, RemoteAppConfiguration> {
        // A memory hit is wrapped with cached(). Otherwise a successful local read is stored here,
        // and a failure is returned without being cached.
        return cachedConfiguration?.let {
            cached(it)
        } ?: run {
            when (val appConfiguration = localDataSource.getAppConfiguration()) {
                is Result.Failure -> appConfiguration
                is Result.Success -> Result.Success(appConfiguration.value.also {
                    cachedConfiguration = it
                })
            }
        }
    }
}
