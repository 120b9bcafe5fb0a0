/*
 * Contract for submitting a profile, yielding Unit on success or a ValidationState failure.
 */
package app.profile2

import app.profile.model.Profile
import app.profile.model.ValidationState
import result.Result
interface ProfileRepository {

    fun fetchProfile(profile: Profile): Result<ValidationState, Unit>
}
