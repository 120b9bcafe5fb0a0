package app.remote.api

import arrow.core.Either
import document.type.DocumentMapper
import profile.verification.ContractState
import profile.verification.ProfileData
import seat.code.galnotec.api.profile.ProfileApi

class ProfileRepository(
    private val api: ProfileApi
) : ProfileSource {

    override fun loadProfile(): Either<ContractState, ProfileData> {
        // Any failure while loading or mapping yields left with Signed instead of throwing.
        return Either.catch(
            { ContractState.Signed }
        ) { DocumentMapper.toProfile(api.get()) }
    }
}
