/*
 * Contract for storing a session, reading user id and email, checking for a refresh token, signing
 * out and observing signed-in state, with every failure reported as a SessionError.
 */
package app.repository2

import app.account.Outcome
import app.account.Session
import app.marker.SessionError
import result.Result
import kotlinx.coroutines.flow.StateFlow

interface SessionRepository2 {
    fun saveSession(session: Session): Result<SessionError, Unit>

    fun signOut(): Result<SessionError, Unit>
    fun getUserId(): Result<SessionError, String>
    fun getUserEmail(): Result<SessionError, String>

    fun hasRefreshToken(): Result<SessionError, Unit>
    fun observeSignedIn(): StateFlow<Outcome>
}
