/*
 * Maps a profile and posts it to the profile API. Success yields Unit. Any thrown error becomes a
 * failure carrying a ValidationState picked from the unwrapped error.
 */
package app.profile

import result.Result
import result.failure
import result.success
import result.unwrap
import app.profile.mapping.toCreateProfileModel
import app.profile.model.Profile
import app.profile.model.ValidationState
import app.error2.ApiException2
import app.error2.ClientError
import seat.code.galnotec.api.profile.ProfileApi

class ApiProfileUpdater(
  private val api: ProfileApi
) : ProfileUpdater {

  override fun updateProfile(profile: Profile): Result<ValidationState, Unit> =
    try {
      api.post(profile.toCreateProfileModel())
      success(Unit)
    } catch (throwable: Throwable) {
      val error = throwable.unwrap()
      // Checked in order: ClientError gives Valid, ApiException2 code "121" gives Invalid, code
      // "124" gives Pending, and anything else gives Empty.
      val validationState = when {
        error is ClientError -> ValidationState.Valid
        error is ApiException2 && error.code == "121" -> ValidationState.Invalid
        error is ApiException2 && error.code == "124" -> ValidationState.Pending
        else -> ValidationState.Empty
      }
      failure(validationState)
    }

}
