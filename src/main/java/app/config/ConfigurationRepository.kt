package app.config

import result.Result
import profile.verification.ContractState
import profile.verification.ProfileData

/**
 * Loads profile data; failure is reported as a ContractState.
 */
interface ConfigurationRepository {

    fun loadConfiguration(): Result<ContractState, ProfileData>
}
