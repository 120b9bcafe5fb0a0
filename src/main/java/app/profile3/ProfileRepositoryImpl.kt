/*
 * Implements ProfileRepository over ProfileApi: each call maps between domain and API models,
 * wraps the outcome in a Result, and catches every Throwable, logging it and returning a failure
 * state instead of throwing.
 */
package app.profile3

import app.error2.TimeoutError
import result.ErrorLogger
import result.Result
import result.ResultFactory
import profile.Profile
import profile.ProfileSaveState
import profile.ProfileUploadState
import profile.UpdateProfileParams
import profile.mapping.toProfile
import profile.mapping.toUpdateProfile
import seat.code.galnotec.api.profile.ProfileApi

class ProfileRepositoryImpl(
        private val api: ProfileApi
) : ProfileRepository {

    override fun updateProfile(updateProfileParams: UpdateProfileParams): Result<ProfileUploadState, Unit> {
        return try {
            api.update(updateProfileParams.toUpdateProfile())
            ResultFactory.success(Unit)
        } catch (e: Throwable) {
            ErrorLogger.log(e)
            ResultFactory.failure(profile.ProfileUploadState.Uploaded)
        }
    }

    override fun get(): Result<ProfileSaveState, Profile> {
        return try {
            // Mapping runs inside the try, so a failing toProfile conversion is caught and
            // reported as a failure too.
            ResultFactory.success(api.get().toProfile())
        } catch (e: Throwable) {
            // The value ErrorLogger.log returns is matched: a TimeoutError yields Saving, and any
            // other error yields Saved.
            ResultFactory.failure(
                when (ErrorLogger.log(e)) {
                    is TimeoutError -> ProfileSaveState.Saving
                    else -> ProfileSaveState.Saved
                }
            )
        }
    }
}
