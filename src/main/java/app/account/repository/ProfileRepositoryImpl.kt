/*
 * Implements the account ProfileRepository by passing each call straight to the profile3
 * ProfileRepository, imported as ProfileDataSource because both interfaces share the same simple
 * name.
 */
package app.account.repository

import app.profile3.ProfileRepository as ProfileDataSource
import profile.Profile
import profile.ProfileSaveState
import profile.ProfileUploadState
import profile.UpdateProfileParams
import result.Result

internal class ProfileRepositoryImpl(
	private val dataSource: ProfileDataSource
) : ProfileRepository {
	/**
	 * The params are passed through untouched, with no checks at this layer.
	 */
	override fun updateProfile(updateProfileParams: UpdateProfileParams): Result<ProfileUploadState, Unit> {
		return dataSource.updateProfile(updateProfileParams)
	}

	override fun get(): Result<ProfileSaveState, Profile> {
		return dataSource.get()
	}
}
