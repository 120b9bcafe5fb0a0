/*
 * Exposes the repository's StateFlow of Outcome directly, so a new collector receives the current
 * value at once.
 */
package app.session.usecase

import app.account.Outcome
import app.repository2.SessionRepository2
import kotlinx.coroutines.flow.StateFlow

class ObserveSessionUseCase(
    private val sessionRepository: SessionRepository2
) {
    fun observeSession(): StateFlow<Outcome> = sessionRepository.observeSignedIn()
}
