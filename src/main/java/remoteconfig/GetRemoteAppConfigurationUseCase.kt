/*
 * Reads the cached app configuration without refreshing it, passing success through and logging
 * any failure before returning it.
 */
package remoteconfig

import app.remoteconfig.RemoteAppConfiguration
import app.remoteconfig.RemoteAppConfigurationKind
import appconfig.AppConfigSource
import logging.Logger
import result.Result
class GetRemoteAppConfigurationUseCase(private val repository: AppConfigSource) {

  /**
   * The failure's error kind is wrapped unchanged in a new Failure, so callers see the source's
   * kind.
   */
  fun fetchConfiguration(): Result<RemoteAppConfigurationKind, RemoteAppConfiguration> =
      when (val result = repository.getCachedAppConfiguration()) {
        is Result.Success -> Result.Success(result.value)
        is Result.Failure ->
            Result.Failure(result.error).also { Logger.error("Error getting RemoteAppConfiguration: ${it.error}") }
      }
}
