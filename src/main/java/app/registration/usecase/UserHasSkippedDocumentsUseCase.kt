/*
 * Reduces the resolved profile checkpoint to a yes or no answer.
 */
package app.registration.usecase

import app.account.Checkpoint
import app.session.usecase.ResolveProfileStatusUseCase
import domain.state.Action
import result.Result
import result.map

/**
 * Whether the signed-in user left the documents step with required documents still missing: the
 * profile status the launcher resolves is then Idle. A failed resolution carries Action.None.
 */
class UserHasSkippedDocumentsUseCase(private val resolveProfileStatus: ResolveProfileStatusUseCase) {

    /**
     * Any checkpoint other than Idle gives false. The failure's own error is dropped, so a failed
     * call always yields Action.None.
     */
    fun execute(): Result<Action, Boolean> = resolveProfileStatus.resolve().map(
        onSuccess = { checkpoint -> checkpoint == Checkpoint.Idle },
        onFailure = { Action.None }
    )
}
