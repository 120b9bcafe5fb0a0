package app.config

import app.remote.api.ProfileSource
import result.Result
import profile.verification.ContractState
import profile.verification.ProfileData

/**
 * Returns the profile source's result unchanged, with failures as ContractState.
 */
class ConfigurationRepositoryImpl(private val dataSource: ProfileSource) : ConfigurationRepository {

    override fun loadConfiguration(): Result<ContractState, ProfileData> {
        return dataSource.loadProfile()
    }
}
