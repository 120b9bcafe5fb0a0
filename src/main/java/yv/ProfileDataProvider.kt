/*
 * Fetches the profile from the API and maps it to the domain model, and turns any caught error
 * into a contact state. The underlying cause is logged, and a timeout yields Default while
 * anything else yields Fallback.
 */
package yv

import contact.ContactState
import contact.Profile
import result.Result
import result.mapFailure
import result.tryCatchToResult
import result.unwrap
import seat.code.galnotec.api.profile.ProfileApi
import logging.AppLogger
import app.profile.mapper.toProfile
import app.error2.TimeoutError

class ProfileDataProvider(
  private val api: ProfileApi,
) : ProfileDataSource {

  override fun get(): Result<ContactState, Profile> = tryCatchToResult {
    api.get().toProfile()
  }.mapFailure { error ->
    val cause = error.unwrap()
    AppLogger.error("Error getting profile data (userId and email) for contact support. Error: $cause")
    if (cause is TimeoutError) {
      ContactState.Default
    } else {
      ContactState.Fallback
    }
  }
}
