/*
 * Picks the splash screen's next destination from the user's profile checkpoint, which is fetched
 * within the given timeout in milliseconds. The result is a function from a string to a cache
 * entry rather than a ready entry, so the caller supplies the string.
 */
package splash.domain.usecase

import app.account.Checkpoint
import app.deeplink.CreateProfileDeeplink
import app.deeplink.DocumentsDeeplink
import app.deeplink.MainDestination
import navigation.CacheEntry
import result.Result
import splash.domain.error.SplashNavigationError
class GetSplashNavigationUseCase(
    private val getUserStateWithTimeOutUseCase: GetUserStateWithTimeOutUseCase
) {
    suspend fun execute(
        timeout: Long
    ): Result<SplashNavigationError, (String) -> CacheEntry> {
        return when (val userStateResult = getUserStateWithTimeOutUseCase.execute(timeout)) {
            is Result.Success -> {
                Result.Success(
                    when (userStateResult.value) {
                        Checkpoint.Started -> MainDestination.factory
                        Checkpoint.Cancelled -> CreateProfileDeeplink
                        Checkpoint.Failed -> MainDestination.factory
                        Checkpoint.Finished -> MainDestination.factory
                        Checkpoint.Pending -> MainDestination.factory
                        Checkpoint.Idle -> DocumentsDeeplink
                    }
                )
            }

            is Result.Failure -> {
                // The specific error, whether a timeout or another failure, is discarded here.
                Result.Failure(SplashNavigationError.UserStateUnavailable)
            }
        }
    }
}
