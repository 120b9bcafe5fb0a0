/*
 * Contract for updating a profile, failing with a ValidationState.
 */
package app.profile

import result.Result
import app.profile.model.Profile
import app.profile.model.ValidationState

interface ProfileUpdater {

  fun updateProfile(profile: Profile): Result<ValidationState, Unit>

}
