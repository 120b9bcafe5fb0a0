/*
 * Returns the repository's getUserEmail result unchanged, including any SessionError.
 */
package app.session.usecase

import app.marker.SessionError
import app.repository2.SessionRepository2
import result.Result

class GetSavedTokenUseCase(
    private val repository: SessionRepository2
) {
    fun getSavedToken(): Result<SessionError, String> {
        return repository.getUserEmail()
    }
}
