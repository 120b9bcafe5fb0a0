/*
 * Refreshes the app configuration from its source under a timeout, then checks that a cached
 * configuration can be read. A timeout counts as DisabledKind. DisabledKind and EmptyKind failures
 * still end in success if the cache reads, while other failures are returned.
 */
package remoteconfig

import app.remoteconfig.RemoteAppConfigurationKind
import app.remoteconfig.RemoteAppConfigurationKind.DisabledKind
import app.remoteconfig.RemoteAppConfigurationKind.EmptyKind
import appconfig.AppConfigSource
import concurrency.runOnIo
import kotlinx.coroutines.TimeoutCancellationException
import kotlinx.coroutines.withTimeout
import logging.Logger
import result.Result
import result.failure
import result.flatMap
import result.success
class PrepareRemoteAppConfigurationUseCase(private val repository: AppConfigSource) {

  /**
   * For example, a timeout gives DisabledKind, and a readable cache then turns the result into
   * success(Unit).
   */
  suspend fun execute(timeout: Long): Result<RemoteAppConfigurationKind, Unit> =
      updateRemoteAppConfigurationWith(timeout).flatMap {
        repository.getCachedAppConfiguration()
      }
          .fold(
              { success(Unit) },
              {
                Logger.error("Error preparing the RemoteAppConfiguration: $it")
                // These failures fall back to the cached configuration
                when (it) {
                  // The cache is read again, and if that fails, its failure kind replaces the
                  // original one.
                  DisabledKind -> repository.getCachedAppConfiguration().fold({ success(Unit) }, { failure(it) })
                  EmptyKind -> repository.getCachedAppConfiguration().fold({ success(Unit) }, { failure(it) })
                  else -> failure(it)
                }
              }
          )

  private suspend fun updateRemoteAppConfigurationWith(timeout: Long): Result<RemoteAppConfigurationKind, Unit> =
      try {
        // withTimeout throws TimeoutCancellationException if the IO fetch runs longer than timeout
        // milliseconds.
        withTimeout(timeout) { runOnIo { repository.fetchAppConfiguration() } }
      } catch (exception: TimeoutCancellationException) {
        Logger.error("Timeout trying to update RemoteAppConfiguration")
        failure(DisabledKind)
      }
}
