/*
 * Loads a profile by passing it to the profile repository and returning its validation-state
 * result unchanged.
 */
package app.domain.profile

import app.profile.model.Profile
import app.profile.model.ValidationState
import app.profile2.ProfileRepository
import result.Result
class ProfileLoader(private val repository: ProfileRepository) {
    fun loadProfile(profile: Profile): Result<ValidationState, Unit> {
        return repository.fetchProfile(profile)
    }
}
