/*
 * Declares profile access, which sends UpdateProfileParams as an update and reads the current
 * Profile, both as Result values.
 */
package app.account.repository

import profile.Profile
import profile.ProfileSaveState
import profile.ProfileUploadState
import profile.UpdateProfileParams
import result.Result

interface ProfileRepository {
	fun updateProfile(updateProfileParams: UpdateProfileParams): Result<ProfileUploadState, Unit>
	fun get(): Result<ProfileSaveState, Profile>
}
