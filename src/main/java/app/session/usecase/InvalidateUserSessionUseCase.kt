/*
 * Signs the user out. Only when that succeeds does it clear the selected user service and then
 * refresh the service list, both in background coroutines. The caller gets the sign-out outcome at
 * once, without waiting for that background work.
 */
package app.session.usecase

import concurrency.CoroutineHelper
import app.marker.SessionInvalidationError
import app.repository2.SessionRepository2
import app.repository2.UserServiceRepository
import result.Result
import result.mapFailure

class InvalidateUserSessionUseCase(
    private val sessionRepository: SessionRepository2,
    private val serviceRepository: UserServiceRepository
) {

    fun invalidate(): Result<SessionInvalidationError, Unit> {
        val clearSession = sessionRepository.signOut()

        if (clearSession is Result.Success) {
            updateUserServices()
        }

        // Any sign-out failure becomes UnexpectedClearError, and a success passes through.
        return clearSession
            .mapFailure { SessionInvalidationError.UnexpectedClearError }
    }

    private fun updateUserServices() {
        CoroutineHelper.launchInBackground {
            CoroutineHelper.runInBackground {
                serviceRepository.clearSelection()
                serviceRepository.refreshUserServices()
            }
        }
    }

}
