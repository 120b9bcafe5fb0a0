package splash.domain.usecase

import app.account.Checkpoint
import app.deeplink.CreateProfileDeeplink
import app.deeplink.DocumentsDeeplink
import app.deeplink.MainDestination
import result.Result
class GetSplashNavigationUseCase(
    private val getUserStateWithTimeOutUseCase: GetUserStateWithTimeOutUseCase
) {
    suspend fun execute(
        timeout: Long
    ): Result<SplashNavigationError, (String) -> AppDeeplink> {
        // Any failure from the user state lookup, timeout or otherwise, collapses into one
        // navigation error.
        return when (val userStateResult = getUserStateWithTimeOutUseCase.execute(timeout)) {
            is Result.Success -> {
                Result.Success(
                    when (userStateResult.value) {
                        Checkpoint.Started -> MainDestination.factory
                        // Only a cancelled checkpoint sends the user to profile creation; idle
                        // goes to documents, and every other state goes to main.
                        Checkpoint.Cancelled -> CreateProfileDeeplink.factory
                        Checkpoint.Failed -> MainDestination.factory
                        Checkpoint.Finished -> MainDestination.factory
                        Checkpoint.Pending -> MainDestination.factory
                        Checkpoint.Idle -> DocumentsDeeplink.factory
                    }
                )
            }

            is Result.Failure -> {
                Result.Failure(SplashNavigationError.UserStateUnavailable)
            }
        }
    }
}
