/*
 * Contract that turns a Profile into a Checkpoint or a SealedVariantC failure.
 */
package app.session.usecase

import app.account.Checkpoint
import app.account.Profile
import app.marker.SealedVariantC
import result.Result

abstract class CheckProfileUseCase {
    abstract fun checkProfile(profile: Profile): Result<SealedVariantC, Checkpoint>
}
