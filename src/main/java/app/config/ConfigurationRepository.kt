/*
 * Contract for loading a Profile, with ContractState describing any failure.
 */
package app.config

import result.Result
import profile.verification.ContractState
import profile.verification.Profile

interface ConfigurationRepository {

    fun loadConfiguration(): Result<ContractState, Profile>
}
