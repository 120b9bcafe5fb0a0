/*
 * Implements the profile contract by handing each profile straight to ProfileUpdater.updateProfile
 * and returning its result unchanged.
 */
package app.profile2

import app.profile.ProfileUpdater
import app.profile.model.Profile
import app.profile.model.ValidationState
import result.Result
class ProfileRepositoryImpl(private val dataSource: ProfileUpdater) : ProfileRepository {

    override fun fetchProfile(profile: Profile): Result<ValidationState, Unit> {
        return dataSource.updateProfile(profile)
    }
}
