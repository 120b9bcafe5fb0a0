/*
 * Stores the session in SessionStorage and publishes signed-in state through a
 * MutableStateFlow<Outcome> that the caller supplies, so every holder of that flow sees the same
 * value. The flow starts from whether a refresh token is stored. It becomes Accepted when an
 * access token is saved and Rejected on sign-out. saveSession writes its four fields in order and
 * stops at the first failure. The readers turn a SecurityException from storage into a logged,
 * reported NotFound.
 */
package app.repository2

import app.account.Outcome
import app.account.Session
import app.crash.CrashReporter
import logging.Logger
import app.marker.SessionError
import app.preferences2.OfflinePreferences
import app.preferences2.SessionStorage
import result.Result
import result.log
import app.util.StringUtils
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow

class SessionRepositoryImpl2(
    private val crashReport: CrashReporter,
    private val sessionPreferences: SessionStorage,
    private val offlinePreferences: OfflinePreferences,
    _isSignedInMutableStateFlow: MutableStateFlow<Outcome>,

    ) :
    SessionRepository2 {


    /**
     * This is the constructor's instance itself. It must be declared above the init block, because
     * initializers and init blocks run in source order and init writes to it.
     */
    private val isSignedInFlow = _isSignedInMutableStateFlow

    init {
        // Reads storage during construction: a refresh token that is missing, empty or blocked by
        // a SecurityException starts the flow as Rejected.
        isSignedInFlow.value =
            if (hasRefreshToken() is Result.Success) {
                Outcome.Accepted
            } else {
                Outcome.Rejected
            }
    }

    /**
     * Only an empty string is rejected. The flow turns Accepted here, before the other fields are
     * written, and a later failure in saveSession does not reset it.
     */
    private fun saveAccessToken(accessToken: String): Result<SessionError, Unit> =
        if (accessToken.isEmpty()) {
            Result.Failure(SessionError.InvalidValue)
        } else {
            sessionPreferences.setAccessToken(accessToken)
            isSignedInFlow.value = Outcome.Accepted
            Result.Success(Unit)
        }


    /**
     * Never fails and stores the email as given, even if empty.
     */
    private fun saveUserEmail(email: String): Result<SessionError, Unit> {
        val result: Result<SessionError, Unit> = Result.Success(Unit)
        sessionPreferences.setUserEmail(email)

        return result
    }


    private fun saveRefreshToken(refreshToken: String): Result<SessionError, Unit> =
        if (refreshToken.isEmpty()) {
            Result.Failure(SessionError.InvalidValue)
        } else {
            sessionPreferences.setRefreshToken(refreshToken)
            Result.Success(Unit)
        }

    private fun saveUserId(userId: String): Result<SessionError, Unit> =
        if (StringUtils.isBlank(userId)) {
            Result.Failure(SessionError.InvalidValue)
        } else {
            val result: Result<SessionError, Unit> = Result.Success(Unit)
            sessionPreferences.setUserId(userId)

            result
        }


    /**
     * Example: accessToken "a" with refreshToken "" stores "a" and sets Accepted. It then returns
     * Failure(InvalidValue) from the refresh-token step, leaving user id and email unwritten, and
     * nothing is rolled back.
     */
    override fun saveSession(session: Session): Result<SessionError, Unit> {
        var result = saveAccessToken(session.accessToken)
        if (result is Result.Success) {
            result = saveRefreshToken(session.refreshToken)
        }
        if (result is Result.Success) {
            result = saveUserId(session.userId)
        }
        if (result is Result.Success) {
            result = saveUserEmail(session.email)
        }
        return result
    }


    /**
     * A null value, an empty value and a SecurityException all give NotFound. Other exceptions
     * from storage reach the caller.
     */
    override fun getUserId(): Result<SessionError, String> {
        val userId = try {
            sessionPreferences.getUserId()
        } catch (ex: SecurityException) {
            Logger.error("Error getting userId from SessionPreference: $ex")
            crashReport.recordException(error = ex)
            null
        }
        return if (userId?.isNotEmpty() == true) {
            Result.Success(value = userId)
        } else {
            Result.Failure(SessionError.NotFound)
        }
    }

    /**
     * Reports only whether the token is present, never the token itself, and handles
     * SecurityException as getUserId does.
     */
    override fun hasRefreshToken(): Result<SessionError, Unit> {

        val refreshToken = try {
            sessionPreferences.getRefreshToken()
        } catch (ex: SecurityException) {
            Logger.error(
                "Error getting refreshToken from SessionPreferences to know if user is authorized: $ex"
            )
            crashReport.recordException(error = ex)
            null
        }

        return if (!refreshToken.isNullOrEmpty()) {
            Result.Success(Unit)
        } else {
            Result.Failure(SessionError.NotFound)
        }
    }

    override fun getUserEmail(): Result<SessionError, String> {

        val userEmail = try {
            sessionPreferences.getUserEmail()
        } catch (ex: SecurityException) {
            Logger.error(
                "Error getting userEmail from SessionPreferences: $ex"
            )
            crashReport.recordException(error = ex)
            null
        }
        return when {
            userEmail.isNullOrEmpty() -> {
                Result.Failure(SessionError.NotFound)
            }

            else -> {
                Result.Success(value = userEmail)
            }
        }
    }

    /**
     * Sign out user removing also all session and app data.
     */
    override fun signOut(): Result<SessionError, Unit> {
        // Any Throwable is caught. If clearSession succeeds but offlinePreferences.clear throws,
        // the session is gone, yet the flow keeps its old value and NotRemoved is returned.
        try {
            sessionPreferences.clearSession()
            offlinePreferences.clear()
            isSignedInFlow.value = Outcome.Rejected

            return Result.Success(Unit)
        } catch (error: Throwable) {
            error.log()
            Logger.error("Session NOT removed")
            return Result.Failure(SessionError.NotRemoved)

        }
    }

    /**
     * Hands out the shared mutable instance typed as StateFlow, not a read-only wrapper.
     */
    override fun observeSignedIn(): StateFlow<Outcome> {
        return isSignedInFlow
    }

}
