/*
 * Resolves the user's profile checkpoint through runInBackground, giving up once the given timeout
 * in milliseconds has passed. A timeout is logged and returned as a Timeout failure, so callers
 * get a Result instead of the cancellation exception.
 */
package splash.domain.usecase

import app.account.Checkpoint
import app.marker.UserStateError
import app.session.usecase.ResolveProfileStatusUseCase
import concurrency.runInBackground
import logging.Logger
import result.Result
import result.ResultFactory
import kotlinx.coroutines.TimeoutCancellationException
import kotlinx.coroutines.withTimeout

class GetUserStateWithTimeOutUseCase(
    private val getUserStateUseCase: ResolveProfileStatusUseCase
) {
    suspend fun execute(
        timeout: Long
    ): Result<UserStateError, Checkpoint> {
        return try {
            withTimeout(timeout) {
                runInBackground {
                    getUserStateUseCase.resolve()
                }
            }
        } catch (te: TimeoutCancellationException) {
            Logger.warn("Timeout trying to get user profile state")
            ResultFactory.failure(UserStateError.Timeout)
        }
    }
}
