/*
 * Loads the Profile from the injected ProfileSource and folds its outcome into a ResultFactory
 * failure or success, adding no logic of its own.
 */
package app.config

import app.remote.api.ProfileSource
import result.Result
import result.ResultFactory
import profile.verification.ContractState
import profile.verification.Profile

class ConfigurationRepositoryImpl(private val dataSource: ProfileSource) : ConfigurationRepository {

    override fun loadConfiguration(): Result<ContractState, Profile> {
        return dataSource.loadProfile().fold({ ResultFactory.failure(it) }, { ResultFactory.success(it) })
    }
}
