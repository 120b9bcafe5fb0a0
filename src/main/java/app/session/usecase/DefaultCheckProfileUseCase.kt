/*
 * Default profile check that never fails: a profile whose areMissingDocuments returns true maps to
 * Checkpoint.Idle, and every other profile maps to Checkpoint.Pending.
 */
package app.session.usecase

import app.account.Checkpoint
import app.account.Profile
import app.account.areMissingDocuments
import app.marker.SealedVariantC
import result.Result
import result.ResultFactory

class DefaultCheckProfileUseCase : CheckProfileUseCase() {
    override fun checkProfile(profile: Profile): Result<SealedVariantC, Checkpoint> {
        return when (profile.areMissingDocuments()) {
            true -> ResultFactory.success(Checkpoint.Idle)
            false -> ResultFactory.success(Checkpoint.Pending)
        }
    }
}
