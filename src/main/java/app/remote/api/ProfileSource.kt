/*
 * Loads a profile, with a ContractState as the Left value.
 */
package app.remote.api

import arrow.core.Either
import profile.verification.ContractState
import profile.verification.Profile

interface ProfileSource {
    fun loadProfile(): Either<ContractState, Profile>
}
