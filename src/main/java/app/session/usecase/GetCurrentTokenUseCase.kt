/*
 * Returns the repository's getUserId result unchanged, including any SessionError.
 */
package app.session.usecase

import app.marker.SessionError
import app.repository2.SessionRepository2
import result.Result

class GetCurrentTokenUseCase(
    private val repository: SessionRepository2
) {
    fun getCurrentToken(): Result<SessionError, String> {
        return repository.getUserId()
    }
}
