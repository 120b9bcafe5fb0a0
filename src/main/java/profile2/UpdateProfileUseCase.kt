/*
 * Forwards the update parameters to the repository and returns its result as is, with no checks of
 * its own.
 */
package profile2

import app.account.repository.ProfileRepository
import profile.ProfileUploadState
import profile.UpdateProfileParams
import result.Result

class UpdateProfileUseCase(
    private val repository: ProfileRepository,
) {
    fun execute(
        updateProfileParams: UpdateProfileParams,
    ): Result<ProfileUploadState, Unit> =
        repository.updateProfile(updateProfileParams)

}
