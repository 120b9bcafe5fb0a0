/*
 * Fetches the profile from ProfileApi and maps it, turning thrown exceptions into ProfileError
 * values.
 */
package app.remote

import app.account.Profile
import app.error2.ValidationError
import app.marker.ProfileError
import arrow.core.Either
import mapping.toProfile
import seat.code.galnotec.api.profile.ProfileApi

internal class ProfileSourceImpl(private val profileApi: ProfileApi) : ProfileSource {
    /**
     * A ValidationError becomes ProfileError.Validation; any other caught exception becomes
     * ProfileError.Other.
     */
    override fun getProfile(): Either<ProfileError, Profile> = Either.catch({ error ->
        if (error is ValidationError) ProfileError.Validation
        else ProfileError.Other
    }) {
        profileApi.get().toProfile()
    }
}
