/*
 * Declares one call that returns the user's Profile or a ProfileError.
 */
package app.repository2

import app.account.Profile
import app.marker.ProfileError
import result.Result
interface ProfileRepository {
    fun getProfile(): Result<ProfileError, Profile>
}
