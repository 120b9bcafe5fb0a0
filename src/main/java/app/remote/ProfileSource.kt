/*
 * Declares fetching the profile, with failures returned as a ProfileError.
 */
package app.remote

import app.account.Profile
import app.marker.ProfileError
import arrow.core.Either

interface ProfileSource {
    fun getProfile(): Either<ProfileError, Profile>
}
