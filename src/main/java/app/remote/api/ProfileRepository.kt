/*
 * Fetches the profile from ProfileApi and maps it with DocumentMapper's toProfile extension,
 * returning it as Right.
 */
package app.remote.api

import arrow.core.Either
import document.type.DocumentMapper
import profile.verification.ContractState
import profile.verification.Profile
import seat.code.galnotec.api.profile.ProfileApi

class ProfileRepository(
    private val api: ProfileApi
) : ProfileSource {

    override fun loadProfile(): Either<ContractState, Profile> {
        // An exception from the call or the mapping is returned as Left(ContractState.Signed)
        // instead of being thrown.
        return Either.catch(
            { ContractState.Signed }
        ) { with(DocumentMapper) { api.get().toProfile() } }
    }
}
