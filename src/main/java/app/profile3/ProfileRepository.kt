/*
 * Profile access contract; each Result carries a state type on failure and the data type on
 * success.
 */
package app.profile3

import result.Result
import profile.Profile
import profile.ProfileSaveState
import profile.ProfileUploadState
import profile.UpdateProfileParams

interface ProfileRepository {

    fun updateProfile(updateProfileParams: UpdateProfileParams): Result<ProfileUploadState, Unit>

    fun get(): Result<ProfileSaveState, Profile>
}
